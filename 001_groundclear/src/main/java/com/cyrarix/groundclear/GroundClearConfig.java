/*
 * Holds the mod's settings as public fields and keeps one live copy in INSTANCE, read and written
 * as pretty-printed JSON in the loader's config directory. load replaces INSTANCE and then clamps
 * or fills in bad values through sanitize. It also writes the result back, so the file always
 * shows every field in its cleaned form. Other classes read INSTANCE on each use rather than
 * caching it, which is what lets a reload take effect.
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

import net.fabricmc.loader.api.FabricLoader;

public class GroundClearConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("groundclear.json");

    /**
     * Not final because load swaps in a new object; code that keeps its own reference to an old
     * INSTANCE will not see later reloads.
     */
    public static GroundClearConfig INSTANCE = new GroundClearConfig();

    public boolean enabled = true;

    public int intervalSeconds = 600;

    public int minimumItemAgeSeconds = 60;

    public boolean announcementsEnabled = true;

    /**
     * Entries are seconds before a clear; the manager skips any value that is not strictly between
     * 0 and intervalSeconds.
     */
    public List<Integer> warningSeconds = new ArrayList<>(List.of(300, 120, 60, 30));

    public boolean broadcastClearMessage = true;

    public String warningMessage = "Ground items will be cleared in {time}.";

    public String clearMessage = "Cleared {count} ground items.";

    public boolean clearNamedItems = false;

    /**
     * Matched exactly against the item's registry id string in namespace:path form, such as
     * "minecraft:dragon_egg".
     */
    public List<String> ignoredItems = new ArrayList<>(List.of(
            "minecraft:nether_star",
            "minecraft:dragon_egg"
    ));

    public List<String> ignoredWorlds = new ArrayList<>();

    public static void load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            if (Files.notExists(CONFIG_PATH)) {
                INSTANCE = new GroundClearConfig();
                INSTANCE.sanitize();

                save();

                GroundClear.LOGGER.info("Created default GroundClear config.");

                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson builds the object through the no-argument constructor, so fields absent
                // from the JSON keep their defaults here; an empty file parses to null.
                GroundClearConfig loaded = GSON.fromJson(reader, GroundClearConfig.class);

                if (loaded == null) {
                    INSTANCE = new GroundClearConfig();
                } else {
                    INSTANCE = loaded;
                }

                INSTANCE.sanitize();

                // Saving after sanitize rewrites the file with any clamped values and newly added
                // fields.
                save();

                GroundClear.LOGGER.info("Loaded GroundClear config.");
            }
        } catch (Exception e) {
            GroundClear.LOGGER.error("Failed to load GroundClear config. Using defaults.", e);

            // The failure branch does not call save, so an unreadable file is left on disk
            // untouched while defaults run in memory.
            INSTANCE = new GroundClearConfig();
            INSTANCE.sanitize();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            GroundClear.LOGGER.error("Failed to save GroundClear config.", e);
        }
    }

    /**
     * Guards against values Gson can yield from a hand-edited file, including explicit JSON nulls.
     * Example: intervalSeconds 3 becomes 10, minimumItemAgeSeconds -5 becomes 0, and a blank
     * clearMessage gets its default text back.
     */
    private void sanitize() {
        intervalSeconds = Math.max(10, intervalSeconds);
        minimumItemAgeSeconds = Math.max(0, minimumItemAgeSeconds);

        if (warningSeconds == null) {
            warningSeconds = new ArrayList<>();
        }

        if (ignoredItems == null) {
            ignoredItems = new ArrayList<>();
        }

        if (ignoredWorlds == null) {
            ignoredWorlds = new ArrayList<>();
        }

        if (warningMessage == null || warningMessage.isBlank()) {
            warningMessage = "Ground items will be cleared in {time}.";
        }

        if (clearMessage == null || clearMessage.isBlank()) {
            clearMessage = "Cleared {count} ground items.";
        }
    }
}
