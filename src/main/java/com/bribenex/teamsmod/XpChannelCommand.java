/*
 * Registers a "party channel_XP <player>" command whose player argument is completed from the
 * caller's party members. Running it passes the caller's name and the chosen word to
 * TeamsCommands.SetXpChannel and sends the returned text back to the caller.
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

public class XpChannelCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		
		// Looks up suggestions by the caller's name, read as m_81373_().m_7755_().getString(), the
		// same way run reads it.
		SuggestionProvider<CommandSourceStack> suggestions_party_members = (context, builder) -> {
			String[] suggests = TeamsSuggestionsGiver.SuggestPartyMembers(context.getSource().m_81373_().m_7755_().getString());

			// the suggestion list ends at the first null entry
			for(int I = 0; suggests[I] != null; ++I) {
				builder.suggest(suggests[I]);
			}

			return builder.buildFuture();
		};

		dispatcher.register(Commands.m_82127_("party")
		.then(Commands.m_82127_("channel_XP")
		.then(Commands.m_82129_("player", StringArgumentType.word()).suggests(suggestions_party_members)
		.executes(command -> run(command, StringArgumentType.getString(command, "player")))
		)));
    }

    private static int run(CommandContext<CommandSourceStack> command, String xp_channel_name) {
		
		// Sources whose m_81373_ is not a ServerPlayer get no message and no call to SetXpChannel.
		if(command.getSource().m_81373_() instanceof ServerPlayer) {

			ServerPlayer player = (ServerPlayer) command.getSource().m_81373_();
			
			String xpResponse = TeamsCommands.SetXpChannel(player.m_7755_().getString(), xp_channel_name);
			
			player.m_6352_(new TextComponent(xpResponse), Util.f_137441_);
		}
		
        // Returns 1 in every case, even when nothing was sent.
        return 1;
    }
}
