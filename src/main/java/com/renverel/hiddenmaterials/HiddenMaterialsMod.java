package com.renverel.hiddenmaterials;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Logger;

/**
 * Entry point of the Hidden Materials mod.
 *
 * The mod itself is data-driven: material/stage rules are declared from CraftTweaker
 * scripts ({@code mods.hiddenmaterials.MaterialStages}), which feed
 * {@link com.renverel.hiddenmaterials.stage.MaterialStageRules}.
 */
@Mod(
		modid = HiddenMaterialsMod.MODID,
		name = "Hidden Materials",
		version = "1.0",
		dependencies = "required-after:mixinbooter;"
				+ "required-after:crafttweaker;"
				+ "required-after:gamestages;"
				+ "required-after:tconstruct"
)
public class HiddenMaterialsMod {

	/**
	 * Must match ModMeta.MOD_ID, which the CraftTweaker class and loggers use as the mod id.
	 */
	public static final String MODID = "hiddenmaterials";

	private static Logger logger;

	@Mod.EventHandler
	public void preInit(final FMLPreInitializationEvent event) {
		// Kept in a static field so code without the event can reach the mod's logger later.
		logger = event.getModLog();
		logger.info("Hidden Materials loaded: Tinkers book materials can be gated behind Game Stages through "
				+ "mods.hiddenmaterials.MaterialStages");
	}

	/**
	 * Null until preInit has run, so callers during class loading or earlier events get no logger.
	 */
	public static Logger getLogger() {

		return logger;
	}
}
