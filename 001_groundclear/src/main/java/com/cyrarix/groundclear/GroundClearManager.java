/*
 * Runs the countdown and the clearing of dropped item entities, driven once per server tick.
 * onServerTick counts ticks in the static timerTicks, broadcasts each configured warning once as
 * its second comes up, and clears when a full interval has passed. It then calls resetTimer, which
 * also empties sentWarnings. The same static timer and warning set are reset and read by the
 * command code, so manual clears, reloads and status all see the same countdown. Timing assumes 20
 * ticks per second.
 */
package com.cyrarix.groundclear;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class GroundClearManager {

    private static int timerTicks = 0;
    private static final Set<Integer> sentWarnings = new HashSet<>();

    public static void onServerTick(MinecraftServer server) {
        GroundClearConfig config = GroundClearConfig.INSTANCE;

        // While disabled the timer is frozen, not reset, so re-enabling resumes from the old
        // count.
        if (!config.enabled) {
            return;
        }

        timerTicks++;

        int intervalTicks = config.intervalSeconds * 20;
        int elapsedSeconds = timerTicks / 20;
        // Example: with intervalSeconds 600, at tick 6000 elapsed is 300 and remaining is 300; the
        // clear happens at tick 12000.
        int remainingSeconds = config.intervalSeconds - elapsedSeconds;

        if (config.announcementsEnabled) {
            sendWarnings(server, config, remainingSeconds);
        }

        if (timerTicks >= intervalTicks) {
            int cleared = clearGroundItems(server, false);

            if (config.announcementsEnabled && config.broadcastClearMessage) {
                String message = config.clearMessage.replace("{count}", String.valueOf(cleared));

                broadcast(server, message);
            }

            resetTimer();
        }
    }

    private static void sendWarnings(MinecraftServer server, GroundClearConfig config, int remainingSeconds) {
        for (int warning : config.warningSeconds) {
            if (warning <= 0 || warning >= config.intervalSeconds) {
                continue;
            }

            // remainingSeconds keeps the same value for 20 consecutive ticks, so the sentWarnings
            // check is what limits each warning to one broadcast per interval.
            if (remainingSeconds == warning && !sentWarnings.contains(warning)) {
                String message = config.warningMessage.replace("{time}", formatTime(warning));

                broadcast(server, message);

                sentWarnings.add(warning);
            }
        }
    }

    /**
     * Same path as the scheduled clear, with the minimum-age check applied.
     */
    public static int clearGroundItems(MinecraftServer server) {
        return clearGroundItems(server, false);
    }

    public static int clearGroundItemsNow(MinecraftServer server) {
        return clearGroundItems(server, true);
    }

    private static int clearGroundItems(MinecraftServer server, boolean ignoreMinimumAge) {
        GroundClearConfig config = GroundClearConfig.INSTANCE;

        int cleared = 0;

        for (class_3218 world : server.method_3738()) {
            String worldId = world.method_27983().method_29177().toString();

            if (config.ignoredWorlds.contains(worldId)) {
                continue;
            }

            List<class_1542> itemsToClear = new ArrayList<>();

            for (class_1297 entity : world.method_27909()) {
                if (!(entity instanceof class_1542 itemEntity)) {
                    continue;
                }

                if (shouldClearItem(itemEntity, config, ignoreMinimumAge)) {
                    itemsToClear.add(itemEntity);
                }
            }

            // Items are gathered first and removed afterwards, so nothing is removed while the
            // world's entity collection is still being iterated.
            for (class_1542 itemEntity : itemsToClear) {
                itemEntity.method_31472();
                cleared++;
            }
        }

        return cleared;
    }

    private static boolean shouldClearItem(class_1542 itemEntity, GroundClearConfig config, boolean ignoreMinimumAge) {
        // Age is compared in ticks: a minimumItemAgeSeconds of 60 keeps items younger than 1200
        // ticks.
        if (!ignoreMinimumAge && itemEntity.method_6985() < config.minimumItemAgeSeconds * 20) {
            return false;
        }

        class_1799 stack = itemEntity.method_6983();

        // Empty stacks are neither removed nor counted.
        if (stack.method_7960()) {
            return false;
        }

        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        if (config.ignoredItems.contains(itemId)) {
            return false;
        }

        // Items carrying a custom name are kept unless named items may be cleared
        if (!config.clearNamedItems && stack.method_57826(class_9334.field_49631)) {
            return false;
        }

        return true;
    }

    public static void resetTimer() {
        timerTicks = 0;
        sentWarnings.clear();
    }

    public static int getRemainingSeconds() {
        GroundClearConfig config = GroundClearConfig.INSTANCE;

        if (!config.enabled) {
            // -1 signals disabled; callers must check enabled before formatting the result.
            return -1;
        }

        int elapsedSeconds = timerTicks / 20;

        // Clamped so a value never goes negative.
        return Math.max(0, config.intervalSeconds - elapsedSeconds);
    }

    private static void broadcast(MinecraftServer server, String message) {
        server.method_3760().method_43514(class_2561.method_43470(message), false);
    }

    /**
     * Examples: 1 gives "1 second", 45 gives "45 seconds", 120 gives "2 minutes", 90 gives "1m
     * 30s"; 0 gives "0 seconds".
     */
    public static String formatTime(int seconds) {
        if (seconds < 60) {
            return seconds == 1 ? "1 second" : seconds + " seconds";
        }

        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;

        if (remainingSeconds == 0) {
            return minutes == 1 ? "1 minute" : minutes + " minutes";
        }

        return minutes + "m " + remainingSeconds + "s";
    }
}
