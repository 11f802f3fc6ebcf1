// Stand-in for Minecraft's PlayerList: a broadcast reaches the console.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record PlayerList(MinecraftServer server) {
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.print(message);
    }
}
