// Stand-in for Minecraft's Entity: a name, the server and a place.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;

public class Entity {
    private final String name;
    private final MinecraftServer server;
    protected double x;
    protected double y;
    protected double z;

    public Entity(String name, MinecraftServer server, double x, double y, double z) {
        this.name = name;
        this.server = server;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Component m_7755_() {
        return new TextComponent(name);
    }

    /**
     * Returns the server given to the constructor; Minecraft's Entity asks its level for the
     * server instead.
     */
    public MinecraftServer m_20194_() {
        return server;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** Straight-line distance to the other entity; levels are not compared. */
    public float m_20270_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
