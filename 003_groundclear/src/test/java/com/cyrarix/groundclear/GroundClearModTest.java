/*
 * Runs the mod on scripted lines in a console MinecraftServer, which is given GroundClear and
 * GroundClearCommand by class name, and checks the printed lines and config/groundclear.json.
 * Replies are expected both from the command tree and from the legacy command, which one test also
 * calls directly through func_184881_a. The config file is deleted before each test.
 */
package com.cyrarix.groundclear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroundClearModTest {
    private static final Path CONFIG = Path.of("config", "groundclear.json");

    @BeforeEach
    void noConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Starts the console server with the mod and the 1.12 command, on the lines, and returns what it
     * printed; a line "config <json>" is not typed but written to the config file.
     */
    private static List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new MinecraftServer(new PrintStream(bytes, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();

                if (line != null && line.startsWith("config ")) {
                    config(line.substring(7));
                    // Reading on skips the config line, so the server never receives it as a
                    // command.
                    return readLine();
                }

                return line;
            }
        }, GroundClear.class.getName(), GroundClearCommand.class.getName());
        return bytes.toString().lines().toList();
    }

    private static void config(String json) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
    }

    @Test
    void loadWritesDefaultsSanitizesAndKeepsAnUnreadableFile() throws Exception {
        run();
        assertEquals(true, Files.readString(CONFIG).contains("\"minecraft:dragon_egg\""));

        // Expected sanitising here: interval 0 becomes 600, age -3 becomes 0, a null warning list
        // becomes the defaults 300, 120, 60 and 30, and a blank warning message becomes the
        // default text; 600 is written back to the file.
        config("{\"intervalSeconds\": 0, \"minimumItemAgeSeconds\": -3, \"warningSeconds\": null, \"warningMessage\": \" \"}");
        run();
        GroundClearConfig config = GroundClear.getConfig();
        assertEquals(List.of(600, 0, List.of(300, 120, 60, 30), "Ground items will be cleared in {time}."),
                List.of(config.intervalSeconds, config.minimumItemAgeSeconds, config.warningSeconds, config.warningMessage));
        assertEquals(true, Files.readString(CONFIG).contains("\"intervalSeconds\": 600"));

        // Unparsable JSON: the default minimum age of 60 is loaded and the file keeps its text.
        config("{ not json");
        run();
        assertEquals(60, GroundClear.getConfig().minimumItemAgeSeconds);
        assertEquals("{ not json", Files.readString(CONFIG));
    }

    @Test
    void countdownWarnsOnceClearsOnlyEligibleItemsAndFreezesWhileDisabled() throws Exception {
        // ignoredWorlds names the_end without the minecraft: namespace that the drop lines use.
        config("{\"intervalSeconds\": 10, \"warningSeconds\": [5, 0], \"ignoredWorlds\": [\"the_end\"]}");

        // Tick 199 (9.95 s) gives the 5-second warning. Tick 1 reaches 10 s, where the 0-second
        // warning prints just before the clear of the one eligible item, the 100 s overworld dirt.
        // After the reload disables the mod, 100 ticks (5 s) pass but status still shows 10
        // seconds, so the countdown is frozen.
        assertEquals(List.of(
                "Ground items will be cleared in 5 seconds.",
                "Ground items will be cleared in 0 seconds.",
                "Cleared 1 ground items.",
                "GroundClear config reloaded.",
                "GroundClear is disabled. Next clear in 10 seconds."), run(
                "drop minecraft:overworld minecraft:dirt 100",
                "drop minecraft:overworld minecraft:dirt 1",
                "drop minecraft:the_nether minecraft:stone 100 Named Stone",
                "drop minecraft:the_nether minecraft:nether_star 100",
                "drop minecraft:the_end minecraft:dirt 100",
                "tick 199",
                "tick 1",
                "config {\"enabled\": false, \"intervalSeconds\": 10}",
                "groundclear reload",
                "tick 100",
                "groundclear status"));
    }

    @Test
    void commandsAnswerThroughTheTreeAndTheLegacyCommand() throws Exception {
        // Tick 100 leaves 9m 55s, shown for groundclear with and without status, and foo gets the
        // usage line. now clears the 100 s dirt and restarts at 10 minutes, and the reload then
        // restarts at the new 20 s.
        assertEquals(List.of(
                "GroundClear is enabled. Next clear in 9m 55s.",
                "GroundClear is enabled. Next clear in 9m 55s.",
                "Usage: /groundclear <status|now|reload>",
                "Cleared 1 ground items.",
                "GroundClear is enabled. Next clear in 10 minutes.",
                "GroundClear config reloaded.",
                "GroundClear is enabled. Next clear in 20 seconds."), run(
                "tick 100",
                "groundclear status",
                "groundclear",
                "groundclear foo",
                "drop minecraft:overworld minecraft:dirt 100",
                "/groundclear now",
                "groundclear status",
                "config {\"intervalSeconds\": 20}",
                "groundclear reload",
                "groundclear status"));
    }

    @Test
    void legacyCommandClearsAndReloadsToo() throws Exception {
        List<String> replies = new ArrayList<>();
        GroundClearCommand command = new GroundClearCommand();
        MinecraftServer server = new MinecraftServer(new PrintStream(new ByteArrayOutputStream()));

        // Called directly with a sender that collects each message's text; with no drops, now
        // clears 0 before reload answers.
        command.func_184881_a(server, message -> replies.add(message.toString()), new String[] {"now"});
        command.func_184881_a(server, message -> replies.add(message.toString()), new String[] {"reload"});
        assertEquals(List.of("Cleared 0 ground items.", "GroundClear config reloaded."), replies);
    }

    @Test
    void commandsNeedGamemasterLevel() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        GroundClearCommands.register(dispatcher);
        MinecraftServer server = new MinecraftServer(new PrintStream(new ByteArrayOutputStream()));

        // Level 1 fails the requirement, which the stub dispatcher turns into an
        // IllegalArgumentException; level 2 runs status, which returns 1.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("groundclear now", new CommandSourceStack(server, 1)));
        assertEquals(1, dispatcher.execute("groundclear status", new CommandSourceStack(server, 2)));
    }
}
