package com.renverel.hiddenmaterials.client;

import com.renverel.hiddenmaterials.ModMeta;
import com.renverel.hiddenmaterials.stage.MaterialStageRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import slimeknights.tconstruct.library.materials.Material;

/**
 * Client-side rules deciding which Tinkers materials are visible in the Tinkers book for
 * the currently logged-in player's stages.
 *
 * It is consumed by two Tinkers section transformer entry points (the generic
 * {@code AbstractMaterialSectionTransformer} and the bow/arrow one).
 *
 * All failure paths degrade to "everything visible" (and log), because an error here
 * must never prevent the book from rendering at all.
 */
@SideOnly(Side.CLIENT)
public final class MaterialBookVisibility {

	private static final Logger LOG = LogManager.getLogger(ModMeta.MOD_ID);

	private MaterialBookVisibility() {
	}

	/**
	 * Returns only the materials the current player is allowed to see according to
	 * {@link MaterialStageRules}.
	 *
	 * @param materials every material known to Tinkers, may be {@code null}
	 * @return the filtered collection; the input collection itself when no rule exists or
	 * when stage data cannot be resolved (fail open: see class javadoc)
	 */
	@SuppressWarnings("unchecked")
	public static Collection<Material> filter(final Collection<Material> materials) {

		// Fast path: with no rule declared, the behaviour and allocations match vanilla book parsing
		if (materials == null || materials.isEmpty() || MaterialStageRules.isEmpty()) {
			// May return null or the caller's own collection, so callers must not modify the
			// result.
			return materials;
		}

		try {
			final Collection<String> stages = currentStages();

			// No local player yet (for example on the main menu): show everything instead of
			// hiding all.
			if (stages == null) {
				return materials;
			}

			// Order of the input is kept, so book pages stay in Tinkers' registry order.
			final List<Material> visible = new ArrayList<Material>(materials.size());

			for (final Material material : materials) {
				if (MaterialStageRules.isVisible(material.getIdentifier(), stages)) {
					visible.add(material);
				} else if (LOG.isDebugEnabled()) {
					LOG.debug("Hiding Tinkers material {} from the book for the current player", material.getIdentifier());
				}
			}

			return visible;
		} catch (final Exception exception) {
			LOG.error("Hidden Materials: could not filter Tinkers book materials, leaving them all visible", exception);
			return materials;
		}
	}

	/**
	 * A signature describing everything that can change the visible material set: the
	 * rules revision and size, plus the local player's stages. {@code BookOpenHook}
	 * compares it between opens to decide whether the book content must be rebuilt.
	 *
	 * @return the signature, never {@code null}
	 */
	public static String signature() {

		final StringBuilder signature = new StringBuilder();

		// Revision changes on every rule edit, so even a same-size replacement of rules forces a
		// rebuild.
		signature.append(MaterialStageRules.revision()).append('|').append(MaterialStageRules.size());

		final Collection<String> stages = currentStages();

		// Without a player the signature has no stage part, so joining a world later still differs
		// and triggers a rebuild.
		if (stages != null) {
			// Sorted copy so the same stage set in a different iteration order gives an equal
			// string; for example stages {b, a} with revision 3 and 2 rules give "3|2,a,b".
			final List<String> sorted = new ArrayList<String>(stages);

			Collections.sort(sorted);

			for (final String stage : sorted) {
				signature.append(',').append(stage);
			}
		}

		return signature.toString();
	}

	/**
	 * Resolves the stages of the local player, or {@code null} when it is not available.
	 */
	@SuppressWarnings("unchecked")
	private static Collection<String> currentStages() {

		final EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;

		if (player == null) {
			return null;
		}

		return GameStageHelper.getPlayerData(player).getStages();
	}
}
