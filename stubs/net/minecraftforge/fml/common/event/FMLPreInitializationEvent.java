package net.minecraftforge.fml.common.event;

import org.apache.logging.log4j.Logger;

/**
 * Stand-in for Forge's pre-initialization event, handed to a mod with its own logger.
 */
public class FMLPreInitializationEvent {

	private final Logger modLog;

	public FMLPreInitializationEvent(final Logger modLog) {

		this.modLog = modLog;
	}

	public Logger getModLog() {

		return modLog;
	}
}
