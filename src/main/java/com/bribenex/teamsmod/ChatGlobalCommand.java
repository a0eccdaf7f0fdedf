/*
 * Registers party chat_mode global, which asks TeamsCommands.SetChatMode to store mode 0 for the
 * calling player and shows the reply to them. Mode 0 is neither of the two values
 * onTextTypedInChat intercepts.
 */
package com.bribenex.teamsmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public class ChatGlobalCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("chat_mode")
        .then(Commands.m_82127_("global")
		.executes(command -> {
			return run(command);
		})))));
	}
	private static int run(CommandContext<CommandSourceStack> command) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			// Sources that are not a ServerPlayer are ignored, yet the command still returns 1.
			String zeroResponse = TeamsCommands.SetChatMode(player.m_7755_().getString(),0);
			player.m_6352_(new TextComponent(zeroResponse), Util.f_137441_);
		}

		return 1;
	}
}
