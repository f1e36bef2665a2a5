package com.renverel.hiddenmaterials.mixin;

import com.renverel.hiddenmaterials.client.BookOpenHook;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import slimeknights.mantle.client.book.data.BookData;

/**
 * Re-builds the book content before opening it whenever the player's stages or the
 * stage rules changed since the last open ({@link BookOpenHook}).
 */
@Mixin(BookData.class)
public abstract class BookDataMixin {

	/**
	 * Re-builds the book content just before it is shown, so newly unlocked or removed
	 * materials are reflected on the next opening.
	 */
	@Inject(method = "openGui", at = @At("HEAD"), remap = false)
	private void hiddenmaterials$refreshBeforeOpen(final ItemStack book, final CallbackInfo callback) {

		// Runs at HEAD so the reset happens before the GUI reads the book content; the opened item
		// stack is not used.
		BookOpenHook.beforeBookOpen((BookData) (Object) this);
	}
}
