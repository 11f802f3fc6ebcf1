// Stand-in for the Fabric API's ServerTickEvents: END_SERVER_TICK fires after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(new ArrayList<>());

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
