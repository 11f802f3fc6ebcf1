/*
 * Registers the groundclear command, limited to gamemaster permission level. Its three subcommands
 * delegate to GroundClearManager or GroundClear and report back to the sender. status reads the
 * countdown, now clears at once and restarts the countdown, and reload rereads the JSON file and
 * restarts the countdown.
 */
package com.cyrarix.groundclear;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class GroundClearCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("groundclear")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("status")
                                .executes(context -> {
                                    // The false flag keeps this reply from being relayed to other
                                    // operators' admin feedback.
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(GroundClearManager.getStatusMessage()),
                                            false
                                    );
                                    return 1;
                                })
                        )
                        .then(Commands.literal("now")
                                .executes(context -> {
                                    // clearNow also resets the timer and forgets sent warnings, so
                                    // a manual clear pushes the next automatic clear a full
                                    // interval out.
                                    int cleared = GroundClearManager.clearNow(context.getSource().getServer());
                                    GroundClearConfig config = GroundClear.getConfig();
                                    // With the default template, clearing 42 items gives "Cleared
                                    // 42 ground items."; the fixed fallback covers a config that
                                    // is still null.
                                    String message = config == null
                                            ? "Cleared " + cleared + " ground items."
                                            : config.clearMessage.replace("{count}", String.valueOf(cleared));

                                    // true relays the result to other operators as well as the
                                    // sender.
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(message),
                                            true
                                    );
                                    return 1;
                                })
                        )
                        .then(Commands.literal("reload")
                                .executes(context -> {
                                    GroundClear.loadConfig();
                                    // Resetting after the reload makes a changed intervalSeconds
                                    // apply at once instead of after the old countdown ends, and
                                    // lets warnings fire again.
                                    GroundClearManager.resetTimer();
                                    context.getSource().sendSuccess(
                                            () -> Component.literal("GroundClear config reloaded."),
                                            false
                                    );
                                    return 1;
                                })
                        )
        );
    }
}
