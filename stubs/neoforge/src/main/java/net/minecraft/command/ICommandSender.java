// Stand-in for Minecraft 1.12's ICommandSender: func_145747_a sends it a message.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

@FunctionalInterface
public interface ICommandSender {
    void func_145747_a(TextComponentString message);
}
