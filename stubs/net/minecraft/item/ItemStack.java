package net.minecraft.item;

/**
 * Stand-in for Minecraft's item stack: the book item being opened.
 */
public class ItemStack {
}
