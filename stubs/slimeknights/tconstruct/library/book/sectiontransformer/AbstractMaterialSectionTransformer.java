/*
 * Pages every registered material, unfiltered, unlike Tinkers, whose subclasses pick the
 * materials.
 */
package slimeknights.tconstruct.library.book.sectiontransformer;

import slimeknights.mantle.client.book.SectionTransformer;
import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.data.SectionData;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.Material;

/**
 * Stand-in for the Tinkers book's material listing: one page per registered material.
 */
public abstract class AbstractMaterialSectionTransformer extends SectionTransformer {

	protected AbstractMaterialSectionTransformer(final String sectionName) {

		super(sectionName);
	}

	@Override
	public void transform(final BookData book, final SectionData section) {

		for (final Material material : TinkerRegistry.getAllMaterials()) {
			section.pages.add(material.getIdentifier());
		}
	}
}
