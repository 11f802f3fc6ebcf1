// Stand-in for Bukkit's static Bukkit: the running console server's scheduler, worlds and broadcasts.
package org.bukkit;

import java.util.List;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static List<World> getWorlds() {
        return server.worlds;
    }

    public static void broadcastMessage(String message) {
        server.out.println(message);
    }
}
