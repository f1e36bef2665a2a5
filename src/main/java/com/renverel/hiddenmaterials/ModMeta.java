/*
 * Holds the mod's identity constants; MOD_ID names the loggers and gates the CraftTweaker class.
 */
package com.renverel.hiddenmaterials;

public class ModMeta {

	public static final String MOD_ID = "hiddenmaterials";
	public static final String NAME = "Hidden Materials";
	public static final String VERSION = "1.0";

	/**
	 * Private, so no code outside this class can create an instance.
	 */
	private ModMeta() {

	}
}
