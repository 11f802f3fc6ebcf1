// Stand-in for the Fabric API's CommandRegistrationCallback: fired with the server's dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(new ArrayList<>());

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
