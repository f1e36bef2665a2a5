package slimeknights.mantle.client.book.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import slimeknights.mantle.client.book.SectionTransformer;

/**
 * Stand-in for a Mantle book: its sections, the transformers that fill them, and the screen
 * that shows them (printed here, page names only).
 */
public class BookData {

	public final List<SectionData> sections = new ArrayList<>();
	public final List<SectionTransformer> transformers = new ArrayList<>();
	private boolean built;

	/**
	 * Builds the content when it is not built, then shows it.
	 */
	public void openGui(final ItemStack item) {

		if (!built) {
			for (final SectionTransformer transformer : transformers) {
				for (final SectionData section : sections) {
					if (section.name.equals(transformer.sectionName)) {
						transformer.transform(this, section);
					}
				}
			}

			built = true;
		}

		for (final SectionData section : sections) {
			System.out.println("[book] " + section.name + ": " + String.join(", ", section.pages));
		}
	}

	/**
	 * Drops the built content, so that the next open builds it again.
	 */
	public void reset() {

		for (final SectionData section : sections) {
			section.pages.clear();
		}

		built = false;
	}
}
