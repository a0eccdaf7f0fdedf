// Stand-in for Minecraft's ServerPlayer: level, place, health, food and experience. A chat line
// it is sent is printed as [NAME] text.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.food.FoodData;

import java.util.UUID;

public class ServerPlayer extends Entity {
    /** Experience level. */
    public int f_36078_;
    /** Progress into the next level, 0 to 1. */
    public float f_36080_;
    public int totalExperience;
    private ServerLevel level;
    private float health = 20;
    private final FoodData foodData = new FoodData();

    public ServerPlayer(String name, MinecraftServer server, ServerLevel level, double x, double y, double z) {
        super(name, server, x, y, z);
        this.level = level;
    }

    public void m_6352_(Component message, UUID sender) {
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }

    public ServerLevel m_183503_() {
        return level;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Points needed for the next level. */
    public int m_36323_() {
        if (f_36078_ >= 30) return 9 * f_36078_ - 158;
        if (f_36078_ >= 15) return 5 * f_36078_ - 38;
        return 2 * f_36078_ + 7;
    }

    public float m_21233_() {
        return 20;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public FoodData m_36324_() {
        return foodData;
    }

    /** Gives experience points: adds to the total. */
    public void m_6756_(int points) {
        totalExperience += points;
    }

    public void m_9174_(int level) {
        f_36078_ = level;
    }

    /** Sets the points within the level. */
    public void m_8985_(int points) {
        f_36080_ = points / (float) m_36323_();
    }
}
