package example;

import com.renverel.hiddenmaterials.HiddenMaterialsMixinLoader;
import com.renverel.hiddenmaterials.HiddenMaterialsMod;
import com.renverel.hiddenmaterials.crafttweaker.ZenMaterialStages;

import crafttweaker.CraftTweakerAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;

import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.data.SectionData;
import slimeknights.tconstruct.library.TinkerRegistry;
import slimeknights.tconstruct.library.book.sectiontransformer.AbstractMaterialSectionTransformer;
import slimeknights.tconstruct.library.book.sectiontransformer.BowMaterialSectionTransformer;
import slimeknights.tconstruct.library.materials.Material;

import zone.rong.mixinbooter.MixinHost;

/**
 * The host's part, and no more, to try the mod without Forge, Minecraft or CraftTweaker: it
 * registers a few Tinkers materials, loads the mod as Forge does, runs a script, and opens a
 * Tinkers book, with the mod's mixins woven in, on the main menu and then as a player.
 *
 * <p>Arguments: the script file, then the stages the player holds.
 */
public final class Start {

	private Start() {
	}

	public static void main(final String[] args) throws Throwable {

		// Set before the first logger exists, since log4j reads it when it builds its default
		// configuration; StartTest looks for the INFO load line.
		System.setProperty("org.apache.logging.log4j.level", "INFO");
		final ClassLoader game = MixinHost.load(HiddenMaterialsMixinLoader.class.getName());

		try {
			// Start is loaded again through the game loader, which defines classes under example.
			// itself, so run and everything it touches are the woven copies, not the host's
			// classes imported here.
			game.loadClass(Start.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
		} catch (final InvocationTargetException exception) {
			// Rethrows what run threw, not the reflection wrapper.
			throw exception.getCause();
		}
	}

	/**
	 * Runs the game, inside the class loader that weaves the mixins.
	 */
	public static void run(final String[] args) throws Exception {

		// Registered before the mod and the script, whose name checks and listings read the
		// registry.
		for (final String id : new String[] {"wood", "stone", "iron", "paper", "cobalt", "ardite", "manyullyn", "knightslime"}) {
			TinkerRegistry.addMaterial(new Material(id));
		}

		final Mod mod = HiddenMaterialsMod.class.getAnnotation(Mod.class);
		final Object instance = HiddenMaterialsMod.class.newInstance();

		for (final Method method : HiddenMaterialsMod.class.getMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class)) {
				method.invoke(instance, new FMLPreInitializationEvent(LogManager.getLogger(mod.modid())));
			}
		}

		CraftTweakerAPI.registerClass(ZenMaterialStages.class);
		// args[0] must be given; with no arguments this throws.
		CraftTweakerAPI.runScript(Paths.get(args[0]));

		final BookData book = book();
		System.out.println("Main menu, no player yet:");
		book.openGui(new ItemStack());

		final List<String> stages = Arrays.asList(args).subList(1, args.length);
		final EntityPlayerSP player = new EntityPlayerSP();

		for (final String stage : stages) {
			GameStageHelper.addStage(player, stage);
		}

		// BookData builds its pages only once, so this second listing can differ from the first
		// only through the mod's woven mixins.
		Minecraft.func_71410_x().field_71439_g = player;
		System.out.println("In a world, as a player with stages " + stages + ":");
		book.openGui(new ItemStack());
	}

	/**
	 * A Tinkers book with a material section and a bow and arrow section.
	 */
	public static BookData book() {

		final BookData book = new BookData();
		book.sections.add(new SectionData("materials"));
		book.sections.add(new SectionData("bows"));
		// Empty subclass, because the transformer is abstract.
		book.transformers.add(new AbstractMaterialSectionTransformer("materials") {
		});
		book.transformers.add(new BowMaterialSectionTransformer("bows"));
		return book;
	}
}
