package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Forge's mod annotation: marks the class Forge constructs as a mod.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {

	String modid();

	/**
	 * Unlike Forge's, name, version and dependencies have no defaults here, so each mod must set
	 * them.
	 */
	String name();

	String version();

	String dependencies();

	/**
	 * Stand-in for Forge's marker of a mod's lifecycle event handlers.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface EventHandler {
	}
}
