// Stand-in for Minecraft's MinecraftServer: its player list and its three levels.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Map<ResourceKey, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        // Only the three vanilla dimensions exist; datapack dimensions never appear.
        for (ResourceKey key : new ResourceKey[] {ServerLevel.f_46428_, ServerLevel.f_46429_, ServerLevel.f_46430_}) {
            levels.put(key, new ServerLevel(key));
        }
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The level for a dimension key. */
    public ServerLevel m_129880_(ResourceKey key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }
}
