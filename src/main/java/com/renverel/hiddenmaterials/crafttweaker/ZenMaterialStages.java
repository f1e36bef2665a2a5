package com.renverel.hiddenmaterials.crafttweaker;

import com.renverel.hiddenmaterials.ModMeta;
import com.renverel.hiddenmaterials.stage.MaterialStageRules;

import crafttweaker.annotations.ModOnly;
import crafttweaker.annotations.ZenRegister;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.Material;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

/**
 * CraftTweaker API for declaring which Tinkers Construct materials require which Game
 * Stage to be visible in the Tinkers book.
 *
 * @see MaterialStageRules the runtime store these methods feed
 */
@ZenRegister
@ZenClass("mods.hiddenmaterials.MaterialStages")
@ModOnly(ModMeta.MOD_ID)
public class ZenMaterialStages {

	private static final Logger LOG = LogManager.getLogger(ModMeta.MOD_ID);

	private ZenMaterialStages() {
	}

	/**
	 * Hides {@code material} (simple name such as {@code cobalt}, or full name such as
	 * {@code tconstruct:knightslime}) until the player has {@code stage}.
	 *
	 * @param material the material name
	 * @param stage    the Game Stage required to see it
	 */
	@ZenMethod
	public static void require(final String material, final String stage) {

		// A single stage is just the all-of case with one element.
		requireAll(material, stage);
	}

	/**
	 * Hides {@code material} until the player has ALL of the given stages.
	 *
	 * @param material the material name
	 * @param stages   the Game Stages, all required
	 */
	@ZenMethod
	public static void requireAll(final String material, final String... stages) {

		set(material, true, stages);
	}

	/**
	 * Hides {@code material} until the player has ANY of the given stages.
	 *
	 * @param material the material name
	 * @param stages   the Game Stages, any one of them is enough
	 */
	@ZenMethod
	public static void requireAny(final String material, final String... stages) {

		set(material, false, stages);
	}

	/**
	 * Removes any stage rule of {@code material}, making it unconditionally visible again.
	 * No-op (and no log noise) when no rule exists for it.
	 *
	 * @param material the material name
	 */
	@ZenMethod
	public static void remove(final String material) {

		// Returns true only when a rule existed, keeping quiet for unknown names.
		if (MaterialStageRules.remove(material)) {
			LOG.info("Hidden Materials: removed stage rule for material {}", material);
		}
	}

	/**
	 * Removes every declared rule, restoring the vanilla book behaviour for all materials.
	 */
	@ZenMethod
	public static void clear() {

		MaterialStageRules.clear();
		LOG.info("Hidden Materials: cleared all material stage rules");
	}

	/**
	 * Lists every material name known by {@code TinkerRegistry}, sorted, to use with
	 * the other methods here.
	 *
	 * @return the material names, sorted, never {@code null}
	 */
	@ZenMethod
	public static String[] getAllMaterialNames() {

		// Identifiers are copied and sorted so script output is stable across runs.
		final List<String> names = new ArrayList<String>();

		for (final Material material : TinkerRegistry.getAllMaterials()) {
			names.add(material.getIdentifier());
		}

		Collections.sort(names);

		return names.toArray(new String[names.size()]);
	}

	/**
	 * The declared rules as a human-readable block, mainly to double check a script's
	 * outcome.
	 *
	 * @return one rule per line, or {@code (no rules)}, never {@code null}
	 */
	@ZenMethod
	public static String getRules() {

		final List<MaterialStageRules.Rule> rules = MaterialStageRules.all();

		if (rules.isEmpty()) {
			return "(no rules)";
		}

		final StringBuilder text = new StringBuilder();

		for (final MaterialStageRules.Rule rule : rules) {
			// Newlines only between rules, so there is no trailing line break.
			if (text.length() > 0) {
				text.append('\n');
			}

			text.append(rule.toString());
		}

		return text.toString();
	}

	/**
	 * A blank material name is a script error and throws; missing stages only warn and skip,
	 * leaving any previous rule untouched.
	 */
	private static void set(final String material, final boolean requireAll, final String... stages) {

		if (material == null || material.trim().isEmpty()) {
			throw new IllegalArgumentException("material name must not be empty");
		}

		// A list holding at least one non-blank stage is passed through whole, blanks included.
		if (stages == null || stages.length == 0 || isAllBlank(stages)) {
			LOG.warn("Hidden Materials: no stage given for material {}, rule ignored", material);
			return;
		}

		// The rule is stored before the existence check, so rules for materials registered later
		// still apply.
		MaterialStageRules.set(material, requireAll, Arrays.asList(stages));

		// A rule naming an unknown material is kept but never matches: warn to catch typos
		if (!materialExists(material)) {
			LOG.warn("Hidden Materials: no Tinkers material matches '{}' (rule kept, but it will never match). "
					+ "Use mods.hiddenmaterials.MaterialStages.getAllMaterialNames() to list valid names.", material);
		} else {
			LOG.info("Hidden Materials: material {} is now visible with {} {}",
					material, requireAll ? "all of" : "any of", Arrays.toString(stages));
		}
	}

	private static boolean isAllBlank(final String[] stages) {

		for (final String stage : stages) {
			if (stage != null && !stage.trim().isEmpty()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Loose, case-insensitive name check against the registry.
	 */
	private static boolean materialExists(final String name) {

		// Comparison is case-insensitive; "TConstruct:Cobalt" becomes "tconstruct:cobalt" with
		// stripped part "cobalt".
		final String wanted = name.trim().toLowerCase(Locale.ROOT);
		final int split = wanted.indexOf(':');
		// A leading colon (split 0) is not treated as a namespace and the whole string is
		// compared.
		final String stripped = split > 0 ? wanted.substring(split + 1) : wanted;

		for (final Material material : TinkerRegistry.getAllMaterials()) {
			final String id = material.getIdentifier().toLowerCase(Locale.ROOT);

			if (id.equals(wanted)) {
				return true;
			}

			// Namespaced input also matches an id without namespace, e.g. "foo:cobalt" matches id
			// "cobalt".
			if (split > 0) {
				// Full name written with a namespace, fall back to the simple id
				if (id.equals(stripped)) {
					return true;
				}
			} else if (id.equals("tconstruct:" + wanted)) {
				// Simple name, match the Tinkers one
				return true;
			}
		}

		return false;
	}
}
