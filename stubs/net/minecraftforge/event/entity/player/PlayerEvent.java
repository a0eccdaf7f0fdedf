// Stand-in for Forge's PlayerEvent, with the login and logout events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    private final Entity player;

    /**
     * Accepts any Entity; Forge's PlayerEvent takes a Player.
     */
    public PlayerEvent(Entity player) {
        this.player = player;
    }

    public Entity getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Entity player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Entity player) {
            super(player);
        }
    }
}
