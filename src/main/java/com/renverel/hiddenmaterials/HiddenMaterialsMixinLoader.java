package com.renverel.hiddenmaterials;

import java.util.Collections;
import java.util.List;

import zone.rong.mixinbooter.ILateMixinLoader;

/**
 * Hands the mod's mixin config to MixinBooter, which weaves the mixins into the Tinkers book
 * classes once the mods are loaded.
 */
public class HiddenMaterialsMixinLoader implements ILateMixinLoader {

	@Override
	public List<String> getMixinConfigs() {

		// Resource name of the config, handed to Mixins as is; it must match the file on the class
		// path.
		return Collections.singletonList("mixins.hiddenmaterials.json");
	}
}
