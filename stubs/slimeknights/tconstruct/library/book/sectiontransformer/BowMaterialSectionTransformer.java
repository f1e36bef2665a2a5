/*
 * Pages every registered material, unlike Tinkers, whose bow section lists only materials with bow
 * stats.
 */
package slimeknights.tconstruct.library.book.sectiontransformer;

import java.util.ArrayList;
import java.util.List;

import slimeknights.mantle.client.book.SectionTransformer;
import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.data.SectionData;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.Material;

/**
 * Stand-in for the Tinkers book's bow and arrow material listing: one page per registered
 * material.
 */
public class BowMaterialSectionTransformer extends SectionTransformer {

	public BowMaterialSectionTransformer(final String sectionName) {

		super(sectionName);
	}

	@Override
	public void transform(final BookData book, final SectionData section) {

		section.pages.addAll(generateContent(section.name, section));
	}

	protected List<String> generateContent(final String title, final SectionData section) {

		final List<String> pages = new ArrayList<>();

		for (final Material material : TinkerRegistry.getAllMaterials()) {
			pages.add(material.getIdentifier());
		}

		return pages;
	}
}
