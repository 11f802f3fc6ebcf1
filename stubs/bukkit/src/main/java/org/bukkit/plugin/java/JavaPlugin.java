// Stand-in for Bukkit's JavaPlugin: made from plugin.yml; its config is plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Path configFile;
    private Logger logger;
    private FileConfiguration config;

    /** Creates the main class that plugin.yml names, with the commands it declares. */
    public static JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.configFile = Path.of("plugins", name, "config.yml");
        plugin.logger = Logger.getLogger(name);

        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
        commands.forEach((command, properties) -> plugin.commands.put(command, new PluginCommand(properties.get("usage"))));
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                // Bukkit logs a copy that fails, but this stub throws UncheckedIOException
                // instead.
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }

        return config;
    }

    /**
     * Unlike Bukkit, this reads only the file on disk and sets no defaults from the config.yml
     * bundled in the plugin jar.
     */
    public void reloadConfig() {
        try (Reader reader = Files.newBufferedReader(configFile)) {
            config = new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            config = new FileConfiguration(null);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }
}
