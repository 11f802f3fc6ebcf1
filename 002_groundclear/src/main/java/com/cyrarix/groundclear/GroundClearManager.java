/*
 * Counts down to a periodic removal of dropped item entities in every loaded world, broadcasting
 * chat warnings at configured remaining-second marks and a count after each clear. The plugin
 * calls reload() to copy settings from the config into fields, then start(), which cancels any
 * running timer, restarts the countdown and schedules tick() once per second on the server thread.
 * Each clear first gathers the matching items in a world, then removes them; items are filtered by
 * age, display name, ignored materials and ignored worlds. The countdown and the set of
 * already-sent warnings are shared by tick(), clearNow() and resetTimer().
 */
package com.cyrarix.groundclear;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitTask;

public class GroundClearManager {
    private final GroundClearPlugin plugin;
    private BukkitTask task;
    /**
     * Goes down by one on each tick() call; start() replaces this initial value through
     * resetTimer().
     */
    private int secondsUntilClear = 600;
    /**
     * Marks already announced in the current cycle, so each mark is broadcast at most once until
     * resetTimer() empties the set.
     */
    private final Set<Integer> sentWarnings = new HashSet<>();

    private boolean enabled;
    private int intervalSeconds;
    private int minimumItemAgeSeconds;
    private boolean announcementsEnabled;
    private List<Integer> warningSeconds;
    private boolean broadcastClearMessage;
    private String warningMessage;
    private String clearMessage;
    private boolean clearNamedItems;
    private List<String> ignoredItems;
    private List<String> ignoredWorlds;

    public GroundClearManager(GroundClearPlugin plugin) {
        this.plugin = plugin;
    }

    public void start() {
        // Cancelling first means a second call to start() still leaves only one timer running.
        stop();
        resetTimer();

        // A 20-tick delay and period run tick() about once per second at the normal 20 ticks per
        // second, which the seconds countdown relies on.
        task = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 20L, 20L);
    }

    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void reload() {
        FileConfiguration config = plugin.getConfig();

        enabled = config.getBoolean("enabled", true);
        // The interval is clamped to at least 1 so a cycle never starts at zero or below; the
        // minimum age is clamped to at least 0.
        intervalSeconds = Math.max(1, config.getInt("intervalSeconds", 600));
        minimumItemAgeSeconds = Math.max(0, config.getInt("minimumItemAgeSeconds", 60));

        announcementsEnabled = config.getBoolean("announcementsEnabled", true);
        warningSeconds = config.getIntegerList("warningSeconds");
        broadcastClearMessage = config.getBoolean("broadcastClearMessage", true);

        warningMessage = config.getString("warningMessage", "Ground items will be cleared in {time}.");
        clearMessage = config.getString("clearMessage", "Cleared {count} ground items.");

        clearNamedItems = config.getBoolean("clearNamedItems", false);
        ignoredItems = config.getStringList("ignoredItems");
        ignoredWorlds = config.getStringList("ignoredWorlds");

        // An absent or empty list falls back to 300, 120, 60 and 30, so emptying it does not
        // silence warnings; announcementsEnabled does that.
        if (warningSeconds == null || warningSeconds.isEmpty()) {
            warningSeconds = new ArrayList<Integer>();
            warningSeconds.add(300);
            warningSeconds.add(120);
            warningSeconds.add(60);
            warningSeconds.add(30);
        }

        if (ignoredItems == null) {
            ignoredItems = new ArrayList<String>();
        }

        if (ignoredWorlds == null) {
            ignoredWorlds = new ArrayList<String>();
        }
    }

    private void tick() {
        // While disabled, the countdown pauses where it is instead of resetting.
        if (!enabled) {
            return;
        }

        // The decrement comes before the checks, so with an interval of 600 the first call leaves
        // 599 and a 300 mark fires on the 300th call.
        secondsUntilClear--;

        if (announcementsEnabled && warningSeconds.contains(secondsUntilClear) && !sentWarnings.contains(secondsUntilClear)) {
            sentWarnings.add(secondsUntilClear);
            broadcast(warningMessage.replace("{time}", formatTime(secondsUntilClear)));
        }

        // Reaching zero clears, announces the count only when both flags are set, then restarts
        // the full interval with no warnings sent.
        if (secondsUntilClear <= 0) {
            int cleared = clearGroundItems();
            if (announcementsEnabled && broadcastClearMessage) {
                broadcast(clearMessage.replace("{count}", String.valueOf(cleared)));
            }
            resetTimer();
        }
    }

    /**
     * A manual clear also restarts the countdown, so the next automatic clear is a full interval
     * away.
     */
    public int clearNow() {
        int cleared = clearGroundItems();
        resetTimer();
        return cleared;
    }

    public String getStatusMessage() {
        return "GroundClear is " + (enabled ? "enabled" : "disabled") + ". Next clear in " + formatTime(secondsUntilClear) + ".";
    }

    public void resetTimer() {
        secondsUntilClear = Math.max(1, intervalSeconds);
        sentWarnings.clear();
    }

    private int clearGroundItems() {
        int cleared = 0;

        for (World world : Bukkit.getWorlds()) {
            if (isIgnoredWorld(world)) {
                continue;
            }

            // Matches are collected first and removed in a second loop, so no entity is removed
            // while world.getEntities() is being iterated.
            List<Item> itemsToClear = new ArrayList<Item>();
            for (Entity entity : world.getEntities()) {
                if (entity instanceof Item) {
                    Item item = (Item) entity;
                    if (shouldClearItem(item)) {
                        itemsToClear.add(item);
                    }
                }
            }

            for (Item item : itemsToClear) {
                item.remove();
                cleared++;
            }
        }

        return cleared;
    }

    private boolean shouldClearItem(Item item) {
        if (item.isDead()) {
            return false;
        }

        // Age is kept in ticks, so seconds are multiplied by 20: with the default of 60, items
        // younger than 1200 ticks stay.
        if (item.getTicksLived() < minimumItemAgeSeconds * 20) {
            return false;
        }

        ItemStack stack = item.getItemStack();
        if (stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0) {
            return false;
        }

        // Items with a custom display name stay unless clearNamedItems is true.
        if (!clearNamedItems && hasDisplayName(stack)) {
            return false;
        }

        return !isIgnoredItem(stack.getType());
    }

    private boolean hasDisplayName(ItemStack stack) {
        if (!stack.hasItemMeta()) {
            return false;
        }

        ItemMeta meta = stack.getItemMeta();
        return meta != null && meta.hasDisplayName();
    }

    /**
     * An entry matches if its normalized form equals the material's key or "minecraft:" plus the
     * lowercased enum name, or if the raw entry equals the enum name ignoring case; for example
     * "Diamond Sword" normalizes to minecraft:diamond_sword and matches DIAMOND_SWORD.
     */
    private boolean isIgnoredItem(Material material) {
        String materialId = getMaterialId(material);
        String materialName = material.name().toLowerCase(Locale.ROOT);

        for (String ignoredItem : ignoredItems) {
            String normalizedIgnored = normalizeItemId(ignoredItem);
            if (normalizedIgnored.equals(materialId)) {
                return true;
            }

            if (normalizedIgnored.equals("minecraft:" + materialName)) {
                return true;
            }

            if (ignoredItem.equalsIgnoreCase(material.name())) {
                return true;
            }
        }

        return false;
    }

    private String getMaterialId(Material material) {
        try {
            Method getKeyMethod = material.getClass().getMethod("getKey");
            Object key = getKeyMethod.invoke(material);
            if (key != null) {
                // Lowercasing lets the key compare with the output of normalizeItemId; a null key
                // falls through to the enum-name form.
                return key.toString().toLowerCase(Locale.ROOT);
            }
        } catch (Exception ignored) {
            // Material#getKey may be unavailable; fall back to the enum name below.
        }

        return "minecraft:" + material.name().toLowerCase(Locale.ROOT);
    }

    private String normalizeItemId(String itemId) {
        if (itemId == null) {
            return "";
        }

        // Spaces become underscores and entries without a namespace get "minecraft:", so "oak log"
        // becomes minecraft:oak_log, while "mod:thing" keeps its namespace.
        String normalized = itemId.trim().toLowerCase(Locale.ROOT).replace(" ", "_");
        if (!normalized.contains(":")) {
            normalized = "minecraft:" + normalized;
        }

        return normalized;
    }

    /**
     * An entry matches a world whose name equals it ignoring case, or whose name contains it
     * ignoring case, so "nether" also skips a world named world_nether.
     */
    private boolean isIgnoredWorld(World world) {
        String worldName = world.getName();

        for (String ignoredWorld : ignoredWorlds) {
            if (ignoredWorld == null) {
                continue;
            }

            String normalizedIgnored = ignoredWorld.trim();
            if (normalizedIgnored.equalsIgnoreCase(worldName)) {
                return true;
            }

            if (!normalizedIgnored.isEmpty() && worldName.toLowerCase(Locale.ROOT).contains(normalizedIgnored.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }

        return false;
    }

    private void broadcast(String message) {
        Bukkit.broadcastMessage(color(message));
    }

    private String color(String message) {
        // The '&' codes become Bukkit color codes, so "&c" in a configured message turns the text
        // after it red.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Whole minutes print as words, anything else in mixed form: 120 gives "2 minutes", 90 gives
     * "1m 30s", 45 gives "45 seconds".
     */
    public String formatTime(int seconds) {
        if (seconds >= 60) {
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;
            if (remainingSeconds == 0) {
                return minutes == 1 ? "1 minute" : minutes + " minutes";
            }
            return minutes + "m " + remainingSeconds + "s";
        }

        return seconds == 1 ? "1 second" : seconds + " seconds";
    }

    /**
     * Builds the colored clear message without broadcasting it, so the caller decides where it
     * goes.
     */
    public String getClearMessage(int count) {
        return color(clearMessage.replace("{count}", String.valueOf(count)));
    }
}
