/*
 * Registers party heal with a word argument completed from
 * TeamsSuggestionsGiver.SuggestPartyMembers. The caller's name and that argument go to
 * TeamsCommands.SetHpChannel, and its reply is shown to the caller. No check is made on the name
 * here; any validation is left to SetHpChannel.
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
import net.minecraft.server.level.ServerPlayer;

public class HpChannelCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		SuggestionProvider<CommandSourceStack> suggestions = (ctx, builder) -> {
			String[] s = TeamsSuggestionsGiver.SuggestPartyMembers(ctx.getSource().m_81373_().m_7755_().getString());
			// Reads suggestions up to the first null, treating the array as null-terminated.
			for (int i  = 0; s[i] != null; i++) {
				builder.suggest(s[i]);
			}
            return builder.buildFuture();
        };
		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("heal")
        .then(Commands.m_82129_("player",StringArgumentType.word())
		.suggests(suggestions)
		.executes(command -> {
		// The argument is a single word, so names containing spaces cannot be entered.
		return run(command, StringArgumentType.getString(command,"player"));
		})))));
		
	}
	private static int run(CommandContext<CommandSourceStack> command, String arg) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			String hpResponse = TeamsCommands.SetHpChannel(player.m_7755_().getString(),arg);
			player.m_6352_(new TextComponent(hpResponse), Util.f_137441_);
		}

		return 1;
	}
}
