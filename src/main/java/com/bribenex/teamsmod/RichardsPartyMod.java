/*
 * Forge entry point that keeps the mod's shared state in static fields and reacts to server
 * events. On start it captures the server, makes a RichardsPartyMod folder and loads the party
 * list; it saves that list every 12000 ticks and when the server stops. Login and logout keep
 * playersOnline in step, and each tick visits one slot of it to run health sharing. Chat in party
 * or proximity mode is rerouted through TeamsCommands, and the normal broadcast is cancelled.
 */
package com.bribenex.teamsmod;

import com.mojang.logging.LogUtils;

import java.io.File;

import net.minecraft.Util;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RichardsPartyMod.MOD_ID)
public class RichardsPartyMod
{

    public static final String MOD_ID = "richardspartymod";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Fixed pool of 10000 Team entries; each entry links an owner name to one other player.
     */
    public static Team[] teamsList = new Team[10000];

    public static int maxTeamSize = 5;

    /**
     * Names of online players in 100 slots; null marks a free slot, and slots are reused rather
     * than compacted.
     */
    public static String[] playersOnline = new String[100];

    /**
     * Index of the playersOnline slot visited on the next tick, cycling from 0 to 99.
     */
    public static int playersiterate = 0;

    //Variable used in reference to the server
    public static MinecraftServer This_server;

    public static Return[] returnList = new Return[100];
    
    public static Chat[] chatMode = new Chat[100];

    /**
     * Ticks since the last periodic save; reset to 0 when it reaches 12000.
     */
    public static int serverTickCounter = 0;

    public RichardsPartyMod()
    {
        // Register the setup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event)
    {
    }

    //When the server starts, get the server and create a new folder for the mod
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        This_server = event.getServer();
        // The finally block prints its message on every path, including after the
        // SecurityException branch, and the boolean result of mkdir is ignored.
        try {
            File directory = new File("RichardsPartyMod");
            directory.mkdir();
        } catch (SecurityException se) {
            System.out.println("Directory RichardsPartyMod could not be created");
        } finally {
            System.out.println("RichardsPartyMod directory created");
        }
        TeamsCommands.LoadPlayerList();
    }

    //On every server tick shares health for the next slot of the online players list
    //Also saves the party list every 12000 ticks
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        // The event is posted at the start and at the end of each tick; only the end counts.
        if (event.phase != TickEvent.Phase.END) return;
        // With 100 slots and one slot per tick, each online player is passed to ShareHealth once
        // every 100 ticks; empty slots still use up a tick.
        if (playersOnline[playersiterate] != null) {
            if (This_server.m_6846_().m_11255_(playersOnline[playersiterate]) instanceof ServerPlayer) {
                ServerPlayer player = This_server.m_6846_().m_11255_(playersOnline[playersiterate]);
                TeamsCommands.ShareHealth(player.m_7755_().getString());
            }
        }
        playersiterate++;
        // Wrapping after slot 99 keeps the index within the 100 entries of playersOnline.
        if (playersiterate > 99) { 
            playersiterate = 0;
        }
        serverTickCounter++;
        // At the standard 20 ticks per second, 12000 ticks is ten minutes between saves.
        if (serverTickCounter == 12000) {
            serverTickCounter = 0;
            TeamsCommands.SavePlayerList();
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event)
    {
        TeamsCommands.SavePlayerList();
    }

    //When a player logs in
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)event.getEntity();
            int found = -1;
            // Takes the lowest free slot. If all 100 slots are taken, the name is not recorded and
            // tick processing skips that player.
            for (int i = 0; i < 100; i++) {
                if (playersOnline[i] == null && found == -1) {
                    found = i;
                }
            }
            if (found != -1) {
                playersOnline[found] = player.m_7755_().getString();
            }
        }
    }
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)event.getEntity();
            int found = -1;
            // Finds the last slot holding this name and clears only that slot.
            for (int i = 0; i < 100; i++) {
                if (playersOnline[i] != null && playersOnline[i].equals(player.m_7755_().getString())) {
                    found = i;
                }
            }
            if (found != -1) {
                playersOnline[found] = null;
            }
        }
    }

    @SubscribeEvent
    public void onTextTypedInChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        int mode = TeamsCommands.CheckChatMode(player.m_7755_().getString());
        if (mode == 1) {
            // In mode 1 the sender sees the message directly here and SendToParty handles the
            // party; cancelling the event stops the normal broadcast.
            String m = event.getMessage().toString();

            String message = "§a[Party]<"+player.m_7755_().getString()+"> "+m;
            TeamsCommands.SendToParty(player.m_7755_().getString(),message);
            player.m_6352_(new TextComponent(message), Util.f_137441_);
            event.setCanceled(true);
        }
        if (mode == 2) {
            // Mode 2 does not echo the line to the sender here, so whether they see it depends on
            // SendToNearby.
            String m = event.getMessage().toString();
            String message = "§e[Proximity]<"+player.m_7755_().getString()+"> "+m;
            TeamsCommands.SendToNearby(player.m_7755_().getString(),message);
            event.setCanceled(true);
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents
    {
        @SubscribeEvent
        public static void onBlocksRegistry(RegistryEvent.Register<Block> blockRegistryEvent)
        {
        }
    }
}
