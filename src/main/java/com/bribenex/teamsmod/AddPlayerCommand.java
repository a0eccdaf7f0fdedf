/*
 * Registers a party add command whose single word argument "player" is completed from
 * TeamsSuggestionsGiver.SuggestPlayers. The caller's name and that argument go to
 * TeamsCommands.AddPlayer, and the caller always sees the returned text. If the player list
 * resolves the named player to a ServerPlayer, that player also gets a matching notice, chosen by
 * comparing the returned text.
 */
package com.bribenex.teamsmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class AddPlayerCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		SuggestionProvider<CommandSourceStack> suggestions = (ctx, builder) -> {
			String[] s = TeamsSuggestionsGiver.SuggestPlayers(ctx.getSource().m_81373_().m_7755_().getString());
			// Reads entries up to the first null, so the suggestion array is treated as
			// null-terminated.
			for (int i  = 0; s[i] != null; i++) {
				builder.suggest(s[i]);
			}
            return builder.buildFuture();
        };
		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("add")
		.then(Commands.m_82129_("player",StringArgumentType.word())
		.suggests(suggestions)
		.executes(command -> {
		return run(command, StringArgumentType.getString(command,"player"));
		})))));


		
	}
	private static int run(CommandContext<CommandSourceStack> command, String arg) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			String addResponse = TeamsCommands.AddPlayer(player.m_7755_().getString(),arg);
			player.m_6352_(new TextComponent(addResponse), Util.f_137441_);
			MinecraftServer server = player.m_20194_();
			PlayerList players = server.m_6846_();
			// instanceof is false for null, so a name that does not resolve to a ServerPlayer
			// skips the notice step.
			if (players.m_11255_(arg) instanceof ServerPlayer) {
				ServerPlayer otherPlayer = players.m_11255_(arg);
				// Notices depend on exact reply wording. For arg Steve, "You asked Steve to join
				// your party" sends a join-request notice and "Steve has joined your party" sends
				// a joined notice; any other reply sends nothing.
				if (addResponse.equals("You asked " + arg + " to join your party")) {
					otherPlayer.m_6352_(new TextComponent(player.m_7755_().getString() + " wants to join your party"), Util.f_137441_);
				} else if (addResponse.equals(arg + " has joined your party")) {
					otherPlayer.m_6352_(new TextComponent(player.m_7755_().getString() + " has joined your party"), Util.f_137441_);
				}
			}
		}

		return 1;
	}
}
