// Stand-in for the Minecraft dedicated server with NeoForge, which also plays the 1.12 host of a
// legacy command: a console server that constructs the @Mod and CommandBase classes named in its
// arguments and reads drop, tick, stop and commands from its input (see README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private static final int CONSOLE_LEVEL = 4;

    private final PrintStream out;
    private final List<ServerLevel> levels = List.of(
            new ServerLevel("minecraft:overworld"), new ServerLevel("minecraft:the_nether"), new ServerLevel("minecraft:the_end"));

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new MinecraftServer(System.out).run(new BufferedReader(new InputStreamReader(System.in)), args);
    }

    public void run(BufferedReader in, String... classNames) throws Exception {
        // Nothing is ever posted on this mod bus, so listeners for NeoForge's setup events never
        // run here.
        IEventBus modBus = BusBuilder.builder().build();
        List<Object> mods = new ArrayList<>();
        Map<String, CommandBase> legacyCommands = new HashMap<>();

        for (String className : classNames) {
            Class<?> type = Class.forName(className);

            if (type.isAnnotationPresent(Mod.class)) {
                // Needs a constructor that takes only IEventBus, while NeoForge also accepts
                // constructors that take ModContainer or Dist.
                mods.add(type.getConstructor(IEventBus.class).newInstance(modBus));
            } else {
                CommandBase command = (CommandBase) type.getConstructor().newInstance();
                legacyCommands.put(command.func_71517_b(), command);
            }
        }

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack console = new CommandSourceStack(this, CONSOLE_LEVEL);

        try {
            for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
                String[] words = line.trim().replaceFirst("^/", "").split("\\s+");

                try {
                    switch (words[0]) {
                        case "" -> { }
                        case "drop" -> drop(words);
                        case "tick" -> tick(Integer.parseInt(words[1]));
                        default -> {
                            try {
                                dispatcher.execute(String.join(" ", words), console);
                            } catch (IllegalArgumentException unknown) {
                                // What the command tree can't run goes to the 1.12 command of that name.
                                CommandBase legacy = legacyCommands.get(words[0]);

                                // A legacy command whose level is above 4 is refused here, though
                                // the 1.12 server console passes every permission check.
                                if (legacy == null || CONSOLE_LEVEL < legacy.func_82362_a()) {
                                    throw unknown;
                                }

                                legacy.func_184881_a(this, out::println, Arrays.copyOfRange(words, 1, words.length));
                            }
                        }
                    }
                } catch (RuntimeException | CommandException e) {
                    out.println(e.getMessage());
                }
            }
        } finally {
            mods.forEach(NeoForge.EVENT_BUS::unregister);
        }
    }

    /** drop <level> <item id> <age in seconds> [custom name ...] */
    private void drop(String[] words) {
        ServerLevel level = levels.stream().filter(candidate -> candidate.dimension().location().equals(words[1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown world: " + words[1]));
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOrRegister(words[2], Item::new), 1);

        if (words.length > 4) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(String.join(" ", Arrays.copyOfRange(words, 4, words.length))));
        }

        new ItemEntity(level, stack).tickCount = Integer.parseInt(words[3]) * 20;
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            levels.forEach(level -> level.getAllEntities().forEach(entity -> entity.tickCount++));
            // Only ServerTickEvent.Post is posted, while NeoForge also posts Pre before each tick.
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        }
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public PlayerList getPlayerList() {
        // Builds a new PlayerList on each call, unlike Minecraft, which keeps one for the server.
        return new PlayerList(this);
    }

    public void print(Object message) {
        out.println(message);
    }
}
