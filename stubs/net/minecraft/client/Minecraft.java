package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;

/**
 * Stand-in for the running Minecraft client: only its local player.
 */
public class Minecraft {

	private static final Minecraft INSTANCE = new Minecraft();

	/** The local player, {@code null} until a world is joined. */
	public EntityPlayerSP field_71439_g;

	/**
	 * The running client.
	 */
	public static Minecraft func_71410_x() {

		return INSTANCE;
	}
}
