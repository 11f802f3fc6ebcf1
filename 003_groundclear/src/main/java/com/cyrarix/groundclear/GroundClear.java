/*
 * Entry point that loads the JSON config when constructed, starts the clear countdown from it, and
 * registers itself on the NeoForge game bus. Each post server tick is handed to
 * GroundClearManager.tick, and command registration adds the groundclear command tree. The config
 * lives in one static field that the manager and the commands read through getConfig.
 */
package com.cyrarix.groundclear;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@Mod(GroundClear.MOD_ID)
public class GroundClear {
    public static final String MOD_ID = "groundclear";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static GroundClearConfig config;

    public GroundClear(IEventBus modEventBus) {
        // Loading must come first, because resetTimer reads getConfig and falls back to 600
        // seconds while it is null.
        loadConfig();
        GroundClearManager.resetTimer();

        NeoForge.EVENT_BUS.register(this);

        LOGGER.info("GroundClear loaded.");
    }

    public static GroundClearConfig getConfig() {
        return config;
    }

    public static void loadConfig() {
        config = GroundClearConfig.load();
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        GroundClearManager.tick(event.getServer());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        GroundClearCommands.register(event.getDispatcher());
    }
}
