package com.renverel.hiddenmaterials.client;

import com.renverel.hiddenmaterials.ModMeta;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import slimeknights.mantle.client.book.data.BookData;

/**
 * Invoked right before Mantle's book is opened (see {@code BookDataMixin}).
 *
 * It resets the parsed book {@link BookData} only when the visible stage set actually
 * changed, so the filtering mixins recompute the material pages with the current
 * player's stages on the next build.
 *
 * All failure paths are swallowed and logged: the worst case must be "the book does not
 * reflect the latest rules yet", never a crash while opening the book.
 */
@SideOnly(Side.CLIENT)
public final class BookOpenHook {

	private static final Logger LOG = LogManager.getLogger(ModMeta.MOD_ID);

	/**
	 * Last signature applied per book instance. Weak keys so discarded books do not leak
	 * entries.
	 */
	private static final Map<BookData, String> LAST_SIGNATURE = new WeakHashMap<>();

	private BookOpenHook() {
	}

	/**
	 * Resets the book content if (and only if) the stage set changed since the last open.
	 *
	 * @param book the book about to be opened, may be {@code null} (defensive)
	 */
	public static void beforeBookOpen(final BookData book) {

		if (book == null) {
			return;
		}

		final String signature;

		// If the signature cannot be built, the stored one is left unchanged so the next open
		// retries.
		try {
			signature = MaterialBookVisibility.signature();

			// A book never seen before has no entry, so the first open always rebuilds.
			if (signature.equals(LAST_SIGNATURE.get(book))) {
				// Same stages/rules as last time: the cached content is up to date
				return;
			}
		} catch (final Exception exception) {
			LOG.error("Hidden Materials: could not evaluate the book rebuild signature, keeping the cached book", exception);
			return;
		}

		// Stored before reset so a reset that throws is not retried on every open with the same
		// stages.
		LAST_SIGNATURE.put(book, signature);
		// Clearing parsed content makes the next build rerun the section transformers, which
		// re-filter materials.
		book.reset();

		LOG.debug("Rebuilding book content for hidden-material stages [{}]", signature);
	}
}
