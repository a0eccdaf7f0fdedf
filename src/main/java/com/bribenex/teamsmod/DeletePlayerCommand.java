/*
 * Registers party remove with a word argument completed from
 * TeamsSuggestionsGiver.SuggestPartyList. The caller's name and the argument go to
 * TeamsCommands.DeletePlayer, and the caller sees the reply. If the named player resolves to a
 * ServerPlayer through RichardsPartyMod.This_server, they are told of the removal when the reply
 * matches the success text.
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

public class DeletePlayerCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        SuggestionProvider<CommandSourceStack> suggestions = (ctx, builder) -> {
			String[] s = TeamsSuggestionsGiver.SuggestPartyList(ctx.getSource().m_81373_().m_7755_().getString());
			// Stops at the first null entry, as the other suggestion providers do.
			for (int i  = 0; s[i] != null; i++) {
				builder.suggest(s[i]);
			}
            return builder.buildFuture();
        };
		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("remove")
		.then(Commands.m_82129_("player",StringArgumentType.word())
		.suggests(suggestions)
		.executes(command -> {
		return run(command, StringArgumentType.getString(command,"player"));
		})))));


		
	}
	private static int run(CommandContext<CommandSourceStack> command, String arg) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			String deleteResponse = TeamsCommands.DeletePlayer(player.m_7755_().getString(),arg);
			player.m_6352_(new TextComponent(deleteResponse), Util.f_137441_);
			if (RichardsPartyMod.This_server.m_6846_().m_11255_(arg) instanceof ServerPlayer) {
				ServerPlayer otherPlayer = RichardsPartyMod.This_server.m_6846_().m_11255_(arg);
				// Exact string match: for arg Alex, only "You removed player Alex from your
				// partylist" triggers the notice, so rewording DeletePlayer's reply turns the
				// notice off.
				if (deleteResponse.equals("You removed player " + arg + " from your partylist")) {
					otherPlayer.m_6352_(new TextComponent(player.m_7755_().getString() + " removed you from his/her partylist"), Util.f_137441_);
				}
			} 
		}
		return 1;
	}
}
