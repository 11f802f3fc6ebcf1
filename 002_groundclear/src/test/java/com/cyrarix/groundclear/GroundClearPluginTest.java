/*
 * Runs the Bukkit plugin in the console Server stub on scripted lines and checks what it prints
 * and the config.yml it leaves under plugins/GroundClear. Output is an instance field, so within
 * one test run() returns everything printed by all of that test's runs so far. config.yml is
 * deleted before each test, so enabling writes the bundled file again.
 */
package com.cyrarix.groundclear;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroundClearPluginTest {
    private static final Path CONFIG = Path.of("plugins", "GroundClear", "config.yml");

    /**
     * JUnit creates a new instance for each test method, so this buffer never carries one test's
     * output into another.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void noConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Starts the console server on the lines and returns all it printed so far; a line "config
     * <yaml>" is not typed but written to the config file.
     */
    private List<String> run(String... lines) throws Exception {
        new Server(new PrintStream(output, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();

                if (line != null && line.startsWith("config ")) {
                    config(line.substring(7));
                    return readLine();
                }

                return line;
            }
        });
        return output.toString().lines().toList();
    }

    private static void config(String yaml) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, yaml);
    }

    @Test
    void enableWritesTheBundledConfigAndStopCancelsTheTimer() throws Exception {
        run();
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(CONFIG));

        config("intervalSeconds: 1");
        // With a 1-second interval, tick 20 is one second and gives one clear before the server
        // stops and disables the plugin. The 100 scheduler ticks after that must add no line, so
        // disabling cancelled the repeating task.
        run("tick 20");
        for (int i = 0; i < 100; i++) {
            Bukkit.getScheduler().tick();
        }
        assertEquals(List.of("Cleared 0 ground items."), output.toString().lines().toList());
    }

    @Test
    void countdownWarnsOnceInColourThenClearsOnlyEligibleItems() throws Exception {
        // At 10 s only the unnamed 100 s dirt in world is expected to be cleared; the 1 s dirt,
        // the named dirt, the oak log, the diamond and the drops in world_nether and world_the_end
        // stay. The &c in the warning is expected as the section-sign colour code.
        config("intervalSeconds: 10\nwarningSeconds: [5]\nwarningMessage: '&cClear in {time}'\n"
                + "ignoredItems: [Oak Log, 'minecraft:diamond']\nignoredWorlds: [NETHER, world_the_end]");

        assertEquals(List.of("\u00a7cClear in 5 seconds", "Cleared 1 ground items.", "Cleared 1 ground items."), run(
                "drop world DIRT 100",
                "drop world DIRT 1",
                "drop world DIRT 100 Named Dirt",
                "drop world OAK_LOG 100",
                "drop world DIAMOND 100",
                "drop world_nether DIRT 100",
                "drop world_the_end DIRT 100",
                "tick 199",
                "tick 1",
                "drop world COBBLESTONE 100",
                "groundclear now"));
    }

    @Test
    void commandAnswersEachSubcommandAndCompletesThem() throws Exception {
        // A bare groundclear reports status, and tick 100 is 5 s, leaving 9m 55s. The trailing
        // space in the last tab line makes an empty word, which all three subcommands match.
        assertEquals(List.of(
                "GroundClear is enabled. Next clear in 10 minutes.",
                "GroundClear is enabled. Next clear in 9m 55s.",
                "Usage: /groundclear <status|now|reload>",
                "reload",
                "status now reload"), run("groundclear", "tick 100", "groundclear status", "groundclear foo", "tab groundclear r", "tab groundclear "));
    }

    @Test
    void reloadReadsTheEditedFileWithTheCodeDefaults() throws Exception {
        // An interval of 0 is expected to reload as 1 second. With interval 31, one second of
        // ticks leaves 30 s and prints a warning even though warningSeconds is empty; now then
        // clears the age-0 named dirt.
        assertEquals(List.of(
                "GroundClear config reloaded.",
                "GroundClear is enabled. Next clear in 1 second.",
                "GroundClear config reloaded.",
                "Ground items will be cleared in 30 seconds.",
                "Cleared 1 ground items."), run(
                "drop world DIRT 0 Named Dirt",
                "config {intervalSeconds: 0}",
                "groundclear reload",
                "groundclear status",
                "config {intervalSeconds: 31, warningSeconds: [], minimumItemAgeSeconds: -5, clearNamedItems: true}",
                "groundclear reload",
                "tick 20",
                "groundclear now"));
    }
}
