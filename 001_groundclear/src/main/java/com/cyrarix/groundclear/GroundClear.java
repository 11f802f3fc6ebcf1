/*
 * Fabric entry point that wires the mod together at startup: it loads the config, then hooks
 * GroundClearManager into the end of every server tick and adds the /groundclear command tree each
 * time commands are registered.
 */
package com.cyrarix.groundclear;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroundClear implements ModInitializer {

	public static final String MODID = "groundclear";
	public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

	@Override
	public void onInitialize() {
		// Loading first means INSTANCE already holds the file's values before any server tick
		// reaches the manager.
		GroundClearConfig.load();

		ServerTickEvents.END_SERVER_TICK.register(GroundClearManager::onServerTick);

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> GroundClearCommands.register(dispatcher));

		LOGGER.info("GroundClear has loaded.");
	}
}
