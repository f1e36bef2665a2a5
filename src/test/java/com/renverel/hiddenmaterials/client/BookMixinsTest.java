/*
 * Checks the woven Tinkers book: each test runs one public static method below inside the weaving
 * class loader, on section 0 (materials) or 1 (bows) of the start's book, and asserts which
 * material pages an open shows as the player, stages and rules change. MixinHost makes that loader
 * once per JVM, so all tests share its registry, rules and player.
 */
package com.renverel.hiddenmaterials.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renverel.hiddenmaterials.HiddenMaterialsMixinLoader;
import com.renverel.hiddenmaterials.crafttweaker.ZenMaterialStages;

import example.Start;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import slimeknights.mantle.client.book.data.BookData;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.materials.Material;

import zone.rong.mixinbooter.MixinHost;

/**
 * The book jobs, run in the start's book with the mixins that the mod's loader names woven in.
 */
public class BookMixinsTest {

	@Test
	public void materialSectionShowsOnlyUnlockedMaterials() throws Throwable {

		woven("cobaltHiddenUntilNether", 0);
	}

	@Test
	public void bowSectionShowsOnlyUnlockedMaterials() throws Throwable {

		woven("cobaltHiddenUntilNether", 1);
	}

	@Test
	public void bookRebuildsOnlyWhenStagesOrRulesChange() throws Throwable {

		woven("rebuildsOnChange", 0);
	}

	/**
	 * Runs the named method of this class inside the class loader that weaves the mixins.
	 */
	private static void woven(final String method, final int section) throws Throwable {

		// Loading this class by name through that loader defines a woven copy with its own
		// statics; unwrapping rethrows the assertion error itself, so JUnit reports it.
		try {
			MixinHost.load(HiddenMaterialsMixinLoader.class.getName()).loadClass(BookMixinsTest.class.getName())
					.getMethod(method, int.class).invoke(null, section);
		} catch (final InvocationTargetException exception) {
			throw exception.getCause();
		}
	}

	/**
	 * Public, static and taking one int, as woven finds it by name with getMethod; each check
	 * opens a fresh book, so every open builds its pages anew.
	 */
	public static void cobaltHiddenUntilNether(final int section) {

		registerMaterials();
		// No player, as on the main menu: the rule alone must not hide cobalt.
		Minecraft.func_71410_x().field_71439_g = null;
		assertTrue(pages(Start.book(), section).contains("cobalt"));

		ZenMaterialStages.require("cobalt", "nether");
		assertTrue("no player yet", pages(Start.book(), section).contains("cobalt"));

		final EntityPlayerSP player = join();
		final List<String> pages = pages(Start.book(), section);
		assertFalse(pages.contains("cobalt"));
		assertTrue(pages.contains("wood"));

		GameStageHelper.addStage(player, "nether");
		assertTrue(pages(Start.book(), section).contains("cobalt"));
	}

	/**
	 * One book is reused, so its pages show whether an open rebuilt them: a new material alone
	 * leaves the old pages, while a new stage or a new rule brings a rebuild.
	 */
	public static void rebuildsOnChange(final int section) {

		registerMaterials();
		ZenMaterialStages.require("cobalt", "nether");
		final EntityPlayerSP player = join();
		final BookData book = Start.book();
		assertFalse(pages(book, section).contains("cobalt"));

		TinkerRegistry.addMaterial(new Material("steel"));
		assertFalse("nothing changed: no rebuild", pages(book, section).contains("steel"));

		GameStageHelper.addStage(player, "nether");
		assertTrue(pages(book, section).contains("cobalt"));
		assertTrue(pages(book, section).contains("steel"));

		ZenMaterialStages.require("wood", "end");
		assertFalse(pages(book, section).contains("wood"));
	}

	private static void registerMaterials() {

		// Adding replaces any entry with the same identifier, and materials that other tests
		// added, such as steel, stay registered.
		for (final String id : new String[] {"wood", "cobalt"}) {
			TinkerRegistry.addMaterial(new Material(id));
		}

		ZenMaterialStages.clear();
	}

	private static EntityPlayerSP join() {

		final EntityPlayerSP player = new EntityPlayerSP();
		Minecraft.func_71410_x().field_71439_g = player;
		return player;
	}

	private static List<String> pages(final BookData book, final int section) {

		book.openGui(new ItemStack());
		return book.sections.get(section).pages;
	}
}
