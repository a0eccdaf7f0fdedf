/*
 * Pairs a player name with the chat mode number stored for them.
 */
package com.bribenex.teamsmod;

public class Chat {
	String player;
	int chatMode;
	Chat(String argPlayer, int argChatMode) {
		player = argPlayer;
		chatMode = argChatMode;
	}
}
