/*
 * Registers the command /party teleport_to <player> with suggestions of the caller's online joined
 * members. When run, it saves the calling player's spot as a return point and then moves the
 * player to that member. Only a ServerPlayer source is handled; any other source gets no reply,
 * and the command always reports 1.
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

public class TeleportToCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {    
		SuggestionProvider<CommandSourceStack> suggestions = (ctx, builder) -> {
			String owner = ctx.getSource().m_81373_().m_7755_().getString();
			String[] players = TeamsSuggestionsGiver.SuggestOnlinePartyMembers(owner);
			
			// Stops at the first null, which relies on the suggestion array being packed from
			// index 0.
			for (int i = 0; players[i] != null; i++) {builder.suggest(players[i]);}
			return builder.buildFuture();
		};
        
		dispatcher.register(Commands.m_82127_("party")
		.then(Commands.m_82127_("teleport_to")
		.then(Commands.m_82129_("player", StringArgumentType.word()).suggests(suggestions)
		.executes((command -> {
			return run(command, StringArgumentType.getString(command, "player"));
		})))));
	}

	private static int run(final CommandContext<CommandSourceStack> command, final String name) {
		if (command.getSource().m_81373_() instanceof ServerPlayer) {
			ServerPlayer player = (ServerPlayer) command.getSource().m_81373_();
			MinecraftServer server = player.m_20194_();
			String out = TeamsCommands.PartyCheck(player.m_7755_().getString(), name);
			// Only the exact "succes" text from PartyCheck allows the teleport; any other text is
			// sent back as the failure reply.
			if (out.equals("succes")) {
				if (server.m_6846_().m_11255_(name) instanceof ServerPlayer) {
					
					ServerPlayer target = server.m_6846_().m_11255_(name);
					
					
					// Works out the dimension the same way CallParty does: 0 by default, 1 for
					// "nether", 2 for "end", with the end check deciding when both appear.
					String world = player.m_183503_().m_46472_().toString();
					int dimension = 0;
					if (world.contains("nether")) dimension = 1;
					if (world.contains("end")) dimension = 2;
					
					// Saved before the move so that ReturnPlayer later hands back the spot from
					// before the teleport; an existing spot for this player is kept.
					TeamsCommands.SetReturnSpot(player.m_7755_().getString(), player.m_20185_(), player.m_20186_(), player.m_20189_(), dimension);
					
					player.m_8999_(target.m_183503_(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, 0);
					out = "You teleported to " + name; 
				} else {out = "Failed because the player is not on-line";}
			}
			player.m_6352_(new TextComponent(out), Util.f_137441_);
		}
		return 1;
	}
}
