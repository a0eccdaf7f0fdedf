// Stand-in for Forge's RegistryEvent.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class RegistryEvent extends Event {
    /**
     * Carries no registry, unlike Forge's.
     */
    public static class Register<T> extends RegistryEvent {
    }
}
