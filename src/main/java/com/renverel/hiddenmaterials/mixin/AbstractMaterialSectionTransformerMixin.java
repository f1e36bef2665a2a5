package com.renverel.hiddenmaterials.mixin;

import com.renverel.hiddenmaterials.client.MaterialBookVisibility;

import java.util.Collection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.book.sectiontransformer.AbstractMaterialSectionTransformer;
import slimeknights.tconstruct.library.materials.Material;

/**
 * Filters out the materials that the current player has not unlocked yet from every
 * Tinkers book listing built with {@code AbstractMaterialSectionTransformer}.
 */
@Mixin(AbstractMaterialSectionTransformer.class)
public abstract class AbstractMaterialSectionTransformerMixin {

	/**
	 * Replaces the unfiltered materials list with the stage filtered one.
	 */
	@SuppressWarnings("unchecked")
	@Redirect(
			method = "transform(Lslimeknights/mantle/client/book/data/BookData;Lslimeknights/mantle/client/book/data/SectionData;)V",
			at = @At(value = "INVOKE", target = "Lslimeknights/tconstruct/library/TinkerRegistry;getAllMaterials()Ljava/util/Collection;", remap = false),
			remap = false
	)
	private static Collection<Material> hiddenmaterials$filterByGameStages() {

		// The registry is still queried here, so Tinkers' own collection is what gets filtered; a
		// null or empty registry result comes back unchanged.
		return MaterialBookVisibility.filter(TinkerRegistry.getAllMaterials());
	}
}
