/*
 * Registers party list, which takes no argument and shows the caller the text that
 * TeamsCommands.ListTeam builds from their name. Sources that are not a ServerPlayer get no
 * output, and the command still returns 1.
 */
package com.bribenex.teamsmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public class ListPartyCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("list")
		.executes(command -> {
		return run(command);
		}))));
		
	}
	private static int run(CommandContext<CommandSourceStack> command) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			// All formatting of the listing happens in ListTeam; this method only relays one
			// string.
			String listResponse = TeamsCommands.ListTeam(player.m_7755_().getString());
			player.m_6352_(new TextComponent(listResponse), Util.f_137441_);
		}

		return 1;
	}
	
}
