/*
 * Handles the groundclear server command by dispatching on its first argument: it reports status,
 * clears ground items at once, or reloads the config and restarts the timer, replying to the
 * sender with a chat message in each case.
 */
package com.cyrarix.groundclear;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class GroundClearCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "groundclear";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/groundclear <status|now|reload>";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // With no arguments the command behaves like status.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            sender.func_145747_a(new TextComponentString(GroundClearManager.getStatusMessage()));
            return;
        }

        if ("now".equalsIgnoreCase(args[0])) {
            int cleared = GroundClearManager.clearNow(server);
            GroundClearConfig config = GroundClear.getConfig();
            // If no config is loaded, a fixed message is used; otherwise every {count} in the
            // configured text becomes the cleared total, so 12 cleared items gives "12".
            String message = config == null ? "Cleared " + cleared + " ground items." : config.clearMessage.replace("{count}", String.valueOf(cleared));
            sender.func_145747_a(new TextComponentString(message));
            return;
        }

        if ("reload".equalsIgnoreCase(args[0])) {
            GroundClear.loadConfig();
            GroundClearManager.resetTimer();
            sender.func_145747_a(new TextComponentString("GroundClear config reloaded."));
            return;
        }

        // Any other first argument falls through to the usage reply.
        sender.func_145747_a(new TextComponentString("Usage: " + func_71518_a(sender)));
    }
}
