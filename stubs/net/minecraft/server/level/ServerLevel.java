// Stand-in for Minecraft's ServerLevel: a dimension, known by its key.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;

public class ServerLevel {
    /**
     * Minecraft declares these keys on Level, which ServerLevel inherits.
     */
    public static final ResourceKey f_46428_ = new ResourceKey("dimension", "overworld");
    public static final ResourceKey f_46429_ = new ResourceKey("dimension", "the_nether");
    public static final ResourceKey f_46430_ = new ResourceKey("dimension", "the_end");

    private final ResourceKey key;

    public ServerLevel(ResourceKey key) {
        this.key = key;
    }

    public ResourceKey m_46472_() {
        return key;
    }
}
