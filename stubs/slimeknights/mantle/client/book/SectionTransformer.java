package slimeknights.mantle.client.book;

import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.data.SectionData;

/**
 * Stand-in for Mantle's transformer that fills the book section of a given name.
 */
public abstract class SectionTransformer {

	public final String sectionName;

	protected SectionTransformer(final String sectionName) {

		this.sectionName = sectionName;
	}

	public abstract void transform(BookData book, SectionData section);
}
