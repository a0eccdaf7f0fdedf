// Stand-in for the dedicated server and Forge's loader: loads the mod jar named on the command line
// as Forge does, then plays the game from the console lines read on standard input (see README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Main {
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final IEventBus modBus = new EventBus();

    /** Each server start gets new buses, as a new game process would. */
    public Main() {
        MinecraftForge.EVENT_BUS = new EventBus();
        new FMLJavaModLoadingContext(modBus);
    }

    public static void main(String[] args) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader());
        try (JarFile jar = new JarFile(args[0])) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                if (name.endsWith(".class")) classes.add(loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.')));
            }
        }
        Main main = new Main();
        main.load(classes);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                main.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        main.stop();
    }

    /** Constructs each @Mod class, registers each @Mod.EventBusSubscriber class on its bus, then starts. */
    public void load(List<Class<?>> classes) throws ReflectiveOperationException {
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // Only ServerStartingEvent is posted; Forge also posts the about-to-start and started
        // server events around it.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public void stop() {
        // Only ServerStoppedEvent is posted; a Forge server posts ServerStoppingEvent before it.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** One console line; see the README for the lines it takes. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words);
            case "leave" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player(words[1])));
                server.m_6846_().remove(words[1]);
            }
            case "tab" -> System.out.println("[" + words[1] + "] suggestions: "
                    + String.join(" ", dispatcher.getCompletionSuggestions(after(line, 2).substring(1), new CommandSourceStack(player(words[1])))));
            case "set" -> set(player(words[1]), words[2], words[3]);
            case "show" -> show(player(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
            }
            default -> {
                ServerPlayer player = player(words[0]);
                String text = after(line, 1);
                if (!text.startsWith("/")) {
                    chat(player, text);
                    return;
                }
                try {
                    dispatcher.execute(text.substring(1), new CommandSourceStack(player));
                } catch (CommandSyntaxException e) {
                    System.out.println("[" + words[0] + "] " + e.getMessage());
                }
            }
        }
    }

    /** The line less its first count words. */
    private static String after(String line, int count) {
        return line.trim().split(" +", count + 1)[count];
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private void join(String[] words) {
        String dimension = words.length > 5 ? words[5] : "overworld";
        ServerLevel level = null;
        for (ServerLevel each : server.getAllLevels()) {
            if (each.m_46472_().location.equals(dimension)) level = each;
        }
        if (level == null) throw new IllegalArgumentException("No dimension " + dimension);
        boolean placed = words.length > 4;
        ServerPlayer player = new ServerPlayer(words[1], server, level, placed ? Double.parseDouble(words[2]) : 0,
                placed ? Double.parseDouble(words[3]) : 64, placed ? Double.parseDouble(words[4]) : 0);
        server.m_6846_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void set(ServerPlayer player, String what, String value) {
        switch (what) {
            case "health" -> player.m_21153_(Float.parseFloat(value));
            case "food" -> player.m_36324_().m_38705_(Integer.parseInt(value));
            case "level" -> player.m_9174_(Integer.parseInt(value));
            default -> throw new IllegalArgumentException("set takes health, food or level");
        }
    }

    private void show(ServerPlayer player) {
        System.out.println(player.m_7755_().getString() + " " + player.m_183503_().m_46472_().location + " " + player.m_20185_() + " "
                + player.m_20186_() + " " + player.m_20189_() + " health " + player.m_21223_() + "/" + player.m_21233_()
                + " food " + player.m_36324_().m_38702_() + " level " + player.f_36078_ + " progress " + player.f_36080_
                + " xp " + player.totalExperience);
    }

    /** Posts the chat line; unless a handler cancelled it, every player gets it. */
    private void chat(ServerPlayer sender, String text) {
        // The original text is broadcast even if a handler changed the event's message, whereas
        // Forge sends the event's resulting component.
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(sender, text))) return;
        for (ServerPlayer player : server.m_6846_().getPlayers()) {
            player.m_6352_(new TextComponent("<" + sender.m_7755_().getString() + "> " + text), Util.f_137441_);
        }
    }
}
