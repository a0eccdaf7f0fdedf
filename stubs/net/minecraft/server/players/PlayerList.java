// Stand-in for Minecraft's PlayerList: the online players, by name.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerList {
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    /** The online player of that name, or null. */
    public ServerPlayer m_11255_(String name) {
        return players.get(name);
    }

    public Collection<ServerPlayer> getPlayers() {
        return players.values();
    }

    public void add(ServerPlayer player) {
        players.put(player.m_7755_().getString(), player);
    }

    public void remove(String name) {
        players.remove(name);
    }
}
