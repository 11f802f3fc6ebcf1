// Stand-in for the Minecraft dedicated server with the Fabric loader: a console server that loads
// the mod of fabric.mod.json and reads drop, tick, stop and commands from its input (see README).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class MinecraftServer {
    private final PrintStream out;
    private final List<class_3218> worlds = List.of(
            new class_3218("minecraft:overworld"), new class_3218("minecraft:the_nether"), new class_3218("minecraft:the_end"));

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new MinecraftServer(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(BufferedReader in) throws Exception {
        // A new game: no listeners are left from an earlier server in this JVM.
        ServerTickEvents.END_SERVER_TICK.listeners().clear();
        CommandRegistrationCallback.EVENT.listeners().clear();

        JsonElement mod = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")));
        // Runs only the main entrypoints, while a Fabric dedicated server also runs the ones
        // listed under server.
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }

        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Passes null for the registry access and the environment, which Fabric always supplies,
        // so a listener that reads them gets null here.
        CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, null, null));
        class_2168 console = new class_2168(this, 4);

        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");

            try {
                switch (words[0]) {
                    case "" -> { }
                    case "drop" -> drop(words);
                    case "tick" -> tick(Integer.parseInt(words[1]));
                    default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), console);
                }
            } catch (RuntimeException e) {
                out.println(e.getMessage());
            }
        }
    }

    /** drop <world> <item id> <age in seconds> [custom name ...] */
    private void drop(String[] words) {
        class_3218 world = worlds.stream().filter(candidate -> candidate.method_27983().method_29177().equals(words[1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown world: " + words[1]));
        class_1799 stack = new class_1799(class_7923.field_41178.getOrRegister(words[2], class_1792::new), 1);

        if (words.length > 4) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(String.join(" ", Arrays.copyOfRange(words, 4, words.length))));
        }

        world.spawn(new class_1542(stack, Integer.parseInt(words[3]) * 20));
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            worlds.forEach(class_3218::tick);
            ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
        }
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public class_3324 method_3760() {
        // Builds a new PlayerManager on each call, unlike Minecraft, which keeps one for the
        // server.
        return new class_3324(this);
    }

    public void print(Object message) {
        out.println(message);
    }
}
