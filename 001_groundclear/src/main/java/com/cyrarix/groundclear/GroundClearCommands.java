/*
 * Builds the /groundclear command with three subcommands. "now" clears items at once and restarts
 * the countdown. "reload" re-reads the config file and restarts the countdown. "status" reports
 * the countdown and announcement setting. All three reach the mod's state only through
 * GroundClearConfig.INSTANCE and GroundClearManager's static methods, so they act on the same
 * timer and config the tick handler uses.
 */
package com.cyrarix.groundclear;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class GroundClearCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The whole tree sits behind one requires predicate, so a source that fails method_9259(2)
        // can run none of the subcommands.
        dispatcher.register(class_2170.method_9247("groundclear")
                .requires(source -> source.method_9259(2))

                .then(class_2170.method_9247("now")
                        .executes(context -> {
                            class_2168 source = context.getSource();

                            // clearGroundItemsNow skips the minimum-age check, so even items
                            // dropped a tick ago are removed; ignored worlds, ignored items and
                            // named items are still kept.
                            int cleared = GroundClearManager.clearGroundItemsNow(source.method_9211());

                            // Restarting here makes the next automatic clear a full
                            // intervalSeconds away and lets every warning fire again, instead of a
                            // scheduled clear following soon after the manual one.
                            GroundClearManager.resetTimer();

                            source.method_9226(
                                    () -> class_2561.method_43470("GroundClear cleared " + cleared + " ground items."),
                                    true
                            );

                            // The count removed doubles as the command's result value, so zero is
                            // returned when nothing was cleared.
                            return cleared;
                        })
                )

                .then(class_2170.method_9247("reload")
                        .executes(context -> {
                            class_2168 source = context.getSource();

                            GroundClearConfig.load();
                            // The reset is needed because a reload can change intervalSeconds;
                            // without it, ticks counted under the old interval would carry over
                            // into the new one.
                            GroundClearManager.resetTimer();

                            source.method_9226(
                                    () -> class_2561.method_43470("GroundClear config reloaded."),
                                    true
                            );

                            return 1;
                        })
                )

                .then(class_2170.method_9247("status")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            GroundClearConfig config = GroundClearConfig.INSTANCE;

                            if (!config.enabled) {
                                source.method_9226(
                                        () -> class_2561.method_43470("GroundClear is disabled."),
                                        false
                                );

                                return 1;
                            }

                            // Disabled was handled above, so this is never -1 here, but it can be
                            // 0 in the last tick before a clear.
                            int remainingSeconds = GroundClearManager.getRemainingSeconds();

                            source.method_9226(
                                    () -> class_2561.method_43470("GroundClear is enabled. Next clear in " + GroundClearManager.formatTime(remainingSeconds) + "."),
                                    false
                            );

                            source.method_9226(
                                    () -> class_2561.method_43470("Announcements are " + (config.announcementsEnabled ? "enabled" : "disabled") + "."),
                                    false
                            );

                            return 1;
                        })
                )
        );
    }
}
