package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Forge's marker of code that exists on one side only.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SideOnly {

	/**
	 * Nothing strips marked code here, unlike Forge, which removes it on the other side.
	 */
	Side value();
}
