/*
 * Runs the server-side countdown and removes dropped item entities. tick runs on every post server
 * tick, turns 20 ticks into one second, and broadcasts each configured warning once. At zero it
 * clears the item entities that pass the filters and restarts through resetTimer. The tick
 * counter, countdown and sent-warning set are static state shared with clearNow and the reload
 * command, which also call resetTimer. The filters re-read the current config from GroundClear on
 * every call.
 */
package com.cyrarix.groundclear;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class GroundClearManager {
    /**
     * Counting in ticks means a server running below 20 ticks per second stretches the real-time
     * countdown.
     */
    private static final int TICKS_PER_SECOND = 20;

    private static int tickCounter;
    /**
     * Holds 600 only until the first resetTimer replaces it from the config.
     */
    private static int secondsUntilClear = 600;

    private static final Set<Integer> sentWarnings = new HashSet<>();

    public static void tick(MinecraftServer server) {
        GroundClearConfig config = GroundClear.getConfig();

        // While disabled, both the tick counter and the countdown stay frozen.
        if (config == null || !config.enabled) {
            return;
        }

        tickCounter++;

        if (tickCounter < TICKS_PER_SECOND) {
            return;
        }

        tickCounter = 0;
        // Example: with interval 600 the first value checked is 599, and 1200 ticks later it is
        // 539.
        secondsUntilClear--;

        if (config.announcementsEnabled
                && config.warningSeconds.contains(secondsUntilClear)
                && !sentWarnings.contains(secondsUntilClear)) {
            sentWarnings.add(secondsUntilClear);
            broadcast(server, config.warningMessage.replace("{time}", formatTime(secondsUntilClear)));
        }

        if (secondsUntilClear <= 0) {
            int cleared = clearGroundItems(server);

            // The clear message needs both flags, while warnings need only announcementsEnabled.
            if (config.announcementsEnabled && config.broadcastClearMessage) {
                broadcast(server, config.clearMessage.replace("{count}", String.valueOf(cleared)));
            }

            resetTimer();
        }
    }

    public static int clearNow(MinecraftServer server) {
        int cleared = clearGroundItems(server);
        resetTimer();
        return cleared;
    }

    public static String getStatusMessage() {
        GroundClearConfig config = GroundClear.getConfig();

        if (config == null) {
            return "GroundClear config is not loaded.";
        }

        return "GroundClear is "
                + (config.enabled ? "enabled" : "disabled")
                + ". Next clear in "
                + formatTime(secondsUntilClear)
                + ".";
    }

    public static void resetTimer() {
        GroundClearConfig config = GroundClear.getConfig();

        if (config == null) {
            secondsUntilClear = 600;
        } else {
            // Math.max keeps the countdown at 1 second or more.
            secondsUntilClear = Math.max(1, config.intervalSeconds);
        }

        tickCounter = 0;
        sentWarnings.clear();
    }

    private static int clearGroundItems(MinecraftServer server) {
        int cleared = 0;

        for (ServerLevel level : server.getAllLevels()) {
            if (isIgnoredWorld(level)) {
                continue;
            }

            // Collect first, then discard, so the entity list is not modified while iterating
            List<ItemEntity> itemsToClear = new ArrayList<>();

            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof ItemEntity itemEntity && shouldClearItem(itemEntity)) {
                    itemsToClear.add(itemEntity);
                }
            }

            for (ItemEntity itemEntity : itemsToClear) {
                itemEntity.discard();
                cleared++;
            }
        }

        return cleared;
    }

    private static boolean shouldClearItem(ItemEntity itemEntity) {
        GroundClearConfig config = GroundClear.getConfig();

        if (config == null) {
            return false;
        }

        // tickCount is the entity's age in ticks, compared against the age limit times 20.
        if (itemEntity.tickCount < config.minimumItemAgeSeconds * TICKS_PER_SECOND) {
            return false;
        }

        ItemStack stack = itemEntity.getItem();

        if (stack.isEmpty()) {
            return false;
        }

        // Named stacks are kept unless clearNamedItems is true.
        if (!config.clearNamedItems && stack.has(DataComponents.CUSTOM_NAME)) {
            return false;
        }

        // The registry id, such as minecraft:dragon_egg, must equal an ignoredItems entry exactly
        // to protect the stack.
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

        return !config.ignoredItems.contains(itemId);
    }

    private static boolean isIgnoredWorld(ServerLevel level) {
        GroundClearConfig config = GroundClear.getConfig();

        if (config == null) {
            return false;
        }

        String dimensionId = level.dimension().toString();

        for (String ignoredWorld : config.ignoredWorlds) {
            // An entry also matches when it appears anywhere inside the dimension key's string, so
            // one entry can cover several dimensions whose keys contain it.
            if (dimensionId.equals(ignoredWorld) || dimensionId.contains(ignoredWorld)) {
                return true;
            }
        }

        return false;
    }

    private static void broadcast(MinecraftServer server, String message) {
        // false sends the message to chat rather than the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(Component.literal(message), false);
    }

    /**
     * Examples: 120 gives "2 minutes", 90 gives "1m 30s", 30 gives "30 seconds" and 1 gives "1
     * second".
     */
    public static String formatTime(int seconds) {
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
}
