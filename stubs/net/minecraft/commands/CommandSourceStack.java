// Stand-in for Minecraft's CommandSourceStack: who ran a command.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    /** The entity that ran the command; null for the console. */
    public Entity m_81373_() {
        return entity;
    }
}
