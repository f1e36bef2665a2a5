package slimeknights.tconstruct.library;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import slimeknights.tconstruct.library.materials.Material;

/**
 * Stand-in for Tinkers' Construct's material registry, in registration order.
 */
public final class TinkerRegistry {

	private static final Map<String, Material> MATERIALS = new LinkedHashMap<>();

	private TinkerRegistry() {
	}

	/**
	 * Registers {@code material} under its identifier.
	 */
	public static void addMaterial(final Material material) {

		// A second material under the same identifier replaces the first here; Tinkers' registry
		// refuses it.
		MATERIALS.put(material.getIdentifier(), material);
	}

	/**
	 * Every registered material.
	 */
	public static Collection<Material> getAllMaterials() {

		return Collections.unmodifiableCollection(MATERIALS.values());
	}
}
