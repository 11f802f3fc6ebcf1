// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int level) {
    public boolean hasPermission(int level) {
        return this.level >= level;
    }

    /**
     * Ignores allowLogging, unlike Minecraft.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        getServer.print(message.get());
    }
}
