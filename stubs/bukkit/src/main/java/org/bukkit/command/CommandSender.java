// Stand-in for Bukkit's CommandSender: who a command's replies go to.
package org.bukkit.command;

@FunctionalInterface
public interface CommandSender {
    void sendMessage(String message);
}
