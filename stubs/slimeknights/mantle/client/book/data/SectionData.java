package slimeknights.mantle.client.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Mantle book section: a named list of pages.
 */
public class SectionData {

	public final String name;
	/**
	 * Pages are plain names here, unlike Mantle, whose sections hold page data objects.
	 */
	public final List<String> pages = new ArrayList<>();

	public SectionData(final String name) {

		this.name = name;
	}
}
