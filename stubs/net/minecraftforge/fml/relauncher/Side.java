package net.minecraftforge.fml.relauncher;

/**
 * Stand-in for Forge's game side.
 */
public enum Side {
	CLIENT, SERVER
}
