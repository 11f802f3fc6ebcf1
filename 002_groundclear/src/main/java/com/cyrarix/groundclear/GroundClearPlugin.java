/*
 * Bukkit entry point that writes the default config if it is absent, creates one
 * GroundClearManager, loads its settings before starting its timer, and binds a GroundClearCommand
 * as executor and tab completer for the groundclear command.
 */
package com.cyrarix.groundclear;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class GroundClearPlugin extends JavaPlugin {
    private GroundClearManager manager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        manager = new GroundClearManager(this);
        manager.reload();
        manager.start();

        GroundClearCommand command = new GroundClearCommand(this, manager);
        PluginCommand pluginCommand = getCommand("groundclear");
        // getCommand returns null when plugin.yml does not declare the command; the timer then
        // runs without any command handler.
        if (pluginCommand != null) {
            pluginCommand.setExecutor(command);
            pluginCommand.setTabCompleter(command);
        }

        getLogger().info("GroundClear loaded.");
    }

    @Override
    public void onDisable() {
        // The null check covers an onEnable that stopped before the manager was created.
        if (manager != null) {
            manager.stop();
        }

        getLogger().info("GroundClear unloaded.");
    }

    public GroundClearManager getManager() {
        return manager;
    }
}
