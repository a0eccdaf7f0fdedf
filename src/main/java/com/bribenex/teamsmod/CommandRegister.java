/*
 * Attaches every party subcommand to the dispatcher when Forge posts RegisterCommandsEvent. Each
 * class registers its own branch under the shared "party" root, and Brigadier merges these
 * branches into one command tree.
 */
package com.bribenex.teamsmod;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CommandRegister {
    /**
     * Uses the FORGE bus, where RegisterCommandsEvent is posted; the handler is static, as
     * class-level subscription requires.
     */
    @Mod.EventBusSubscriber(modid = RichardsPartyMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public class ModEventListener {
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event)
        {
            AddPlayerCommand.register(event.getDispatcher());
            DeletePlayerCommand.register(event.getDispatcher());
            ListPartyCommand.register(event.getDispatcher());
            TeleportToCommand.register(event.getDispatcher());
            PartyCallCommand.register(event.getDispatcher());
            XpChannelCommand.register(event.getDispatcher());
            HpChannelCommand.register(event.getDispatcher());
            ReturnCommand.register(event.getDispatcher());
            ChatGlobalCommand.register(event.getDispatcher());
            ChatPartyCommand.register(event.getDispatcher());
            ChatProximityCommand.register(event.getDispatcher());
        }
    }
}
