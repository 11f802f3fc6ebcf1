/*
 * Plain settings object that Gson maps to and from groundclear.json in the loader's config
 * directory. When the file is absent, load writes the defaults; otherwise it parses the file,
 * repairs missing or out-of-range values through sanitize, and writes the result back. Saving back
 * adds newly introduced fields and corrected values to the file on disk. If loading throws, the
 * error is logged and a fresh defaults object is used. GroundClearManager and GroundClearCommands
 * read the public fields directly.
 */
package com.cyrarix.groundclear;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class GroundClearConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    /**
     * Length of the automatic countdown in seconds; sanitize replaces values below 1 with 600.
     */
    public int intervalSeconds = 600;
    /**
     * Converted to ticks at 20 per second, so the default 60 means an item must be at least 1200
     * ticks old.
     */
    public int minimumItemAgeSeconds = 60;

    public boolean announcementsEnabled = true;
    /**
     * Remaining-second marks that trigger a warning, giving 5 minutes, 2 minutes, 1 minute and 30
     * seconds by default; a mark equal to intervalSeconds is never reached, because the countdown
     * is decremented before it is checked.
     */
    public List<Integer> warningSeconds = new ArrayList<>(List.of(300, 120, 60, 30));
    public boolean broadcastClearMessage = true;

    public String warningMessage = "Ground items will be cleared in {time}.";
    public String clearMessage = "Cleared {count} ground items.";

    /**
     * When false, any stack with a custom name is left on the ground.
     */
    public boolean clearNamedItems = false;

    /**
     * Example:
     * "minecraft:nether_star",
     * "minecraft:dragon_egg"
     */
    public List<String> ignoredItems = new ArrayList<>(List.of(
            "minecraft:nether_star",
            "minecraft:dragon_egg"
    ));

    /**
     * Example:
     * "minecraft:the_end"
     */
    public List<String> ignoredWorlds = new ArrayList<>();

    public static GroundClearConfig load() {
        Path path = getPath();

        try {
            Files.createDirectories(path.getParent());

            if (!Files.exists(path)) {
                GroundClearConfig config = new GroundClearConfig();
                save(config);
                return config;
            }

            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson fills fields the file omits from the field initializers of the no-arg
                // constructor, so older files keep default values for newer settings.
                GroundClearConfig config = GSON.fromJson(reader, GroundClearConfig.class);

                // fromJson yields null for an empty file, which then falls back to all defaults.
                if (config == null) {
                    config = new GroundClearConfig();
                }

                // The file can set lists and messages to null or the interval below 1; sanitize
                // repairs these before save and before the manager reads them.
                config.sanitize();
                save(config);
                return config;
            }
        } catch (Exception exception) {
            GroundClear.LOGGER.error("Failed to load GroundClear config. Using defaults.", exception);
            return new GroundClearConfig();
        }
    }

    public static void save(GroundClearConfig config) {
        Path path = getPath();

        try {
            Files.createDirectories(path.getParent());

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception exception) {
            GroundClear.LOGGER.error("Failed to save GroundClear config.", exception);
        }
    }

    private static Path getPath() {
        return FMLPaths.CONFIGDIR.get().resolve("groundclear.json");
    }

    private void sanitize() {
        if (intervalSeconds < 1) {
            intervalSeconds = 600;
        }

        // A negative age is raised to 0, so age no longer holds any item back.
        if (minimumItemAgeSeconds < 0) {
            minimumItemAgeSeconds = 0;
        }

        if (warningSeconds == null) {
            warningSeconds = new ArrayList<>(List.of(300, 120, 60, 30));
        }

        if (ignoredItems == null) {
            ignoredItems = new ArrayList<>();
        }

        if (ignoredWorlds == null) {
            ignoredWorlds = new ArrayList<>();
        }

        // Blank templates are replaced too, so a broadcast is never empty.
        if (warningMessage == null || warningMessage.isBlank()) {
            warningMessage = "Ground items will be cleared in {time}.";
        }

        if (clearMessage == null || clearMessage.isBlank()) {
            clearMessage = "Cleared {count} ground items.";
        }
    }
}
