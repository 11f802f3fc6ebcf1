package com.cyrarix.groundclear;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Handles /groundclear status, now and reload; with no argument it reports the status, and any
 * other argument gets the usage line.
 */
public class GroundClearCommand implements CommandExecutor, TabCompleter {
    /**
     * Tab completion offers the subcommands in this order.
     */
    private static final List<String> SUBCOMMANDS = List.of("status", "now", "reload");

    private final GroundClearPlugin plugin;
    private final GroundClearManager manager;

    public GroundClearCommand(GroundClearPlugin plugin, GroundClearManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No argument counts as status. Case is ignored, and words after the first are never read.
        if (args.length == 0 || args[0].equalsIgnoreCase("status")) {
            sender.sendMessage(manager.getStatusMessage());
            return true;
        }

        if (args[0].equalsIgnoreCase("now")) {
            // clearNow also restarts the countdown.
            int cleared = manager.clearNow();
            sender.sendMessage(manager.getClearMessage(cleared));
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // The file is read again first, so reload sees its new values and resetTimer the new
            // interval.
            plugin.reloadConfig();
            manager.reload();
            manager.resetTimer();
            sender.sendMessage("GroundClear config reloaded.");
            return true;
        }

        // Returning true keeps the declared usage from also being sent, so this line is the only
        // one.
        sender.sendMessage("Usage: /groundclear <status|now|reload>");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<String>();

        // Only the first argument is completed: the subcommands that start with what is typed.
        if (args.length == 1) {
            for (String subcommand : SUBCOMMANDS) {
                // An empty typed word matches all three. The root locale lowers case the same on
                // every system.
                if (subcommand.startsWith(args[0].toLowerCase(Locale.ROOT))) {
                    completions.add(subcommand);
                }
            }
        }

        return completions;
    }
}
