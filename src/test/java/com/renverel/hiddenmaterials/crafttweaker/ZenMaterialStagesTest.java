/*
 * Drives the script API directly, outside the weaving loader: rule validation, how rules with no
 * usable stage are dropped, how rules are listed, and the sorted material names.
 */
package com.renverel.hiddenmaterials.crafttweaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.Material;

/**
 * The script API, as a script calls it.
 */
public class ZenMaterialStagesTest {

	@BeforeClass
	public static void registerMaterials() {

		for (final String id : new String[] {"wood", "cobalt", "ardite"}) {
			TinkerRegistry.addMaterial(new Material(id));
		}
	}

	/**
	 * Rules are static, so each test starts from none.
	 */
	@Before
	public void clearRules() {

		ZenMaterialStages.clear();
	}

	@Test(expected = IllegalArgumentException.class)
	public void blankMaterialIsAScriptError() {

		ZenMaterialStages.require(" ", "nether");
	}

	@Test
	public void noUsableStageSkipsTheRuleAndKeepsThePreviousOne() {

		// The first rule stands: a blank and a null stage leave requireAny with nothing usable,
		// and requireAll with no stages likewise, so neither replaces it.
		ZenMaterialStages.require("cobalt", "nether");
		ZenMaterialStages.requireAny("cobalt", " ", null);
		ZenMaterialStages.requireAll("cobalt");

		assertEquals("cobalt -> all of [nether]", ZenMaterialStages.getRules());
	}

	@Test
	public void rulesAreListedOneALineOrAsNoRules() {

		assertEquals("(no rules)", ZenMaterialStages.getRules());

		ZenMaterialStages.requireAny("wood", "nether", "end");
		ZenMaterialStages.requireAll("tconstruct:ardite", "a", "b");
		ZenMaterialStages.require("adamantium", "end");

		// Sorted by material name, adamantium before tconstruct:ardite before wood, while each
		// rule keeps its stages in the order given.
		assertEquals("adamantium -> all of [end]\ntconstruct:ardite -> all of [a, b]\nwood -> any of [nether, end]",
				ZenMaterialStages.getRules());

		ZenMaterialStages.clear();
		assertEquals("(no rules)", ZenMaterialStages.getRules());
	}

	@Test
	public void materialNamesAreSorted() {

		assertArrayEquals(new String[] {"ardite", "cobalt", "wood"}, ZenMaterialStages.getAllMaterialNames());
	}
}
