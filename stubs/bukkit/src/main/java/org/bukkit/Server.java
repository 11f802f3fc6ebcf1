// Stand-in for the Bukkit server: a console server that enables the plugin of plugin.yml and reads
// drop, tick, tab, stop and commands from its input (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final PrintStream out;
    final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
    final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(BufferedReader in) throws Exception {
        Bukkit.server = this;
        plugin = JavaPlugin.load();
        // Only onEnable is called; Bukkit also calls a plugin's onLoad before enabling it.
        plugin.onEnable();
        CommandSender console = out::println;

        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            // A trailing space asks tab completion for a new, empty word.
            String[] words = line.stripLeading().replaceFirst("^/", "").split("\\s+", -1);

            try {
                switch (words[0]) {
                    case "" -> { }
                    case "drop" -> drop(words);
                    case "tick" -> tick(Integer.parseInt(words[1]));
                    case "tab" -> out.println(String.join(" ", command(words[1]).tabComplete(console, words[1], Arrays.copyOfRange(words, 2, words.length))));
                    default -> command(words[0]).execute(console, words[0], Arrays.stream(words, 1, words.length).filter(word -> !word.isEmpty()).toArray(String[]::new));
                }
            } catch (RuntimeException e) {
                out.println(e.getMessage());
            }
        }

        plugin.onDisable();
    }

    private PluginCommand command(String name) {
        PluginCommand command = plugin.getCommand(name);

        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + name);
        }

        return command;
    }

    /** drop <world> <material> <age in seconds> [custom name ...] */
    private void drop(String[] words) {
        World world = worlds.stream().filter(candidate -> candidate.getName().equals(words[1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown world: " + words[1]));
        ItemStack stack = new ItemStack(Material.valueOf(words[2].toUpperCase()), 1);

        if (words.length > 4 && !words[4].isEmpty()) {
            stack.setItemMeta(new ItemMeta(String.join(" ", Arrays.copyOfRange(words, 4, words.length)).trim()));
        }

        // An age of 0 sets ticksLived to 0, which this stub's entity accepts; Bukkit's
        // setTicksLived requires a value above 0.
        new Item(world, stack).setTicksLived(Integer.parseInt(words[3]) * 20);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            worlds.forEach(world -> world.getEntities().forEach(entity -> entity.setTicksLived(entity.getTicksLived() + 1)));
            scheduler.tick();
        }
    }
}
