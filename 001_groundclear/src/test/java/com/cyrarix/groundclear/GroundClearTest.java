/*
 * Drives the mod through a console MinecraftServer fed scripted lines (item drops with an age in
 * seconds, ticks and commands) and compares each printed line. One test also checks permissions
 * directly through a CommandDispatcher. Each test starts with no config file and a freshly reset
 * countdown, and run() writes any "config <json>" line to the file when the reader reaches it,
 * between the commands around it.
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
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroundClearTest {
    private static final Path CONFIG = Path.of("config", "groundclear.json");

    @BeforeEach
    void noConfigAndFreshTimer() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The status test relies on a fresh countdown: 2000 ticks are 100 s, so with the default
        // 600 s it expects 500 s left, shown as 8m 20s.
        GroundClearManager.resetTimer();
    }

    /**
     * Starts the console server on the lines and returns what it printed; a line "config <json>" is
     * not typed but written to the config file.
     */
    private static List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new MinecraftServer(new PrintStream(bytes, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();

                if (line != null && line.startsWith("config ")) {
                    config(line.substring(7));
                    // Reading on skips the config line itself, so the server never sees it;
                    // several config lines in a row are each written, and the last one wins.
                    return readLine();
                }

                return line;
            }
        });
        return bytes.toString().lines().toList();
    }

    private static void config(String json) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
    }

    @Test
    void loadWritesDefaultsSanitizesAndKeepsAnUnreadableFile() throws Exception {
        run();
        assertEquals(600, GroundClearConfig.INSTANCE.intervalSeconds);
        assertEquals(true, Files.readString(CONFIG).contains("\"minecraft:dragon_egg\""));

        // Expected sanitising: interval 5 becomes 10, age -3 becomes 0, a null warning list
        // becomes empty and a blank clear message becomes the default, with 10 written back to the
        // file.
        config("{\"intervalSeconds\": 5, \"minimumItemAgeSeconds\": -3, \"warningSeconds\": null, \"clearMessage\": \" \"}");
        run();
        GroundClearConfig config = GroundClearConfig.INSTANCE;
        assertEquals(List.of(10, 0, List.of(), "Cleared {count} ground items."),
                List.of(config.intervalSeconds, config.minimumItemAgeSeconds, config.warningSeconds, config.clearMessage));
        assertEquals(true, Files.readString(CONFIG).contains("\"intervalSeconds\": 10"));

        // Unparsable JSON: the defaults are loaded and the file keeps its text.
        config("{ not json");
        run();
        assertEquals(600, GroundClearConfig.INSTANCE.intervalSeconds);
        assertEquals("{ not json", Files.readString(CONFIG));
    }

    @Test
    void timerWarnsOnceThenClearsOnlyEligibleItemsAndNowSkipsTheMinimumAge() throws Exception {
        config("{\"intervalSeconds\": 10, \"warningSeconds\": [5, 10], \"ignoredWorlds\": [\"minecraft:the_end\"]}");

        // Tick 199 (9.95 s) gives the 5-second warning, and tick 1 completes 10 s, clearing only
        // the 100 s overworld dirt. now then clears one more item, the 11 s dirt that is under the
        // minimum age. A further 199 ticks warn again, so now restarted the countdown.
        assertEquals(List.of(
                "Ground items will be cleared in 5 seconds.",
                "Cleared 1 ground items.",
                "GroundClear cleared 1 ground items.",
                "Ground items will be cleared in 5 seconds."), run(
                "drop minecraft:overworld minecraft:dirt 100",
                "drop minecraft:overworld minecraft:dirt 1",
                "drop minecraft:the_nether minecraft:stone 100 Named Stone",
                "drop minecraft:the_nether minecraft:nether_star 100",
                "drop minecraft:the_end minecraft:dirt 100",
                "tick 199",
                "tick 1",
                "groundclear now",
                "tick 199"));
    }

    @Test
    void disabledCountsNothingAndStatusSaysSoAlone() throws Exception {
        config("{\"enabled\": false, \"intervalSeconds\": 10}");

        assertEquals(List.of("GroundClear is disabled."), run("drop minecraft:overworld minecraft:dirt 100", "tick 400", "groundclear status"));
    }

    @Test
    void statusNowAndReloadRestartTheCountdown() throws Exception {
        // 2000 ticks leave 500 s; now clears 0 and restarts at 10 minutes; the reload after 100
        // more ticks restarts at 20 s, not 15. now then clears the age-0 named dirt, as
        // clearNamedItems is on.
        assertEquals(List.of(
                "GroundClear is enabled. Next clear in 8m 20s.",
                "Announcements are enabled.",
                "GroundClear cleared 0 ground items.",
                "GroundClear is enabled. Next clear in 10 minutes.",
                "Announcements are enabled.",
                "GroundClear config reloaded.",
                "GroundClear is enabled. Next clear in 20 seconds.",
                "Announcements are disabled.",
                "GroundClear cleared 1 ground items."), run(
                "tick 2000",
                "groundclear status",
                "/groundclear now",
                "groundclear status",
                "tick 100",
                "config {\"intervalSeconds\": 20, \"announcementsEnabled\": false, \"clearNamedItems\": true}",
                "groundclear reload",
                "groundclear status",
                "drop minecraft:overworld minecraft:dirt 0 Named",
                "groundclear now"));
    }

    @Test
    void commandsNeedPermissionLevelTwo() {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        GroundClearCommands.register(dispatcher);
        MinecraftServer server = new MinecraftServer(new PrintStream(new ByteArrayOutputStream()));

        // Level 1 fails the requirement, which the stub dispatcher reports as an
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("groundclear now", new class_2168(server, 1)));
        assertEquals(1, dispatcher.execute("groundclear reload", new class_2168(server, 2)));
    }
}
