package crafttweaker.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for CraftTweaker's marker of a class registered only when a mod is loaded.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ModOnly {

	String value();
}
