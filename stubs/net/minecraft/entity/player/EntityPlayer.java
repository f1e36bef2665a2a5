package net.minecraft.entity.player;

/**
 * Stand-in for Minecraft's player entity.
 */
public class EntityPlayer {
}
