/*
 * Registers party return, which fetches a Return record for the caller from
 * TeamsCommands.ReturnPlayer. The player is moved to the stored position in the level chosen by d.
 * A record whose player field is "error" means nothing is stored, and the caller is told so
 * instead.
 */
package com.bribenex.teamsmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class ReturnCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register((Commands.m_82127_("party")
		.then(Commands.m_82127_("return")
		.executes(command -> {
			return run(command);
		}))));
		
	}
	private static int run(CommandContext<CommandSourceStack> command) {
        if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player =(ServerPlayer) command.getSource().m_81373_();
			Return playerReturn= TeamsCommands.ReturnPlayer(player.m_7755_().getString());
			String returnResponse = "";
			if (playerReturn.player.equals("error")) {
				returnResponse = "Failed because you have nowhere to return to";
			} else {
				ServerLevel level = null;
				// d picks the level: 0, 1 and 2 each map to a different ServerLevel key, and any
				// other value leaves level null when m_8999_ is called.
				if (playerReturn.d == 0) {
					level = player.m_20194_().m_129880_(ServerLevel.f_46428_);
				}
				if (playerReturn.d == 1) {
					level = player.m_20194_().m_129880_(ServerLevel.f_46429_);
				}
				if (playerReturn.d == 2) {
					level = player.m_20194_().m_129880_(ServerLevel.f_46430_);
				}
				// Both facing angles are set to 0.0f rather than kept.
				player.m_8999_(level, playerReturn.x, playerReturn.y, playerReturn.z, 0.0f,0.0f);
				returnResponse = "You returned to where you were before teleporting";
			}
			player.m_6352_(new TextComponent(returnResponse), Util.f_137441_);
		}

		return 1;
	}
}
