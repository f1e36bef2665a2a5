package crafttweaker.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for CraftTweaker's marker of a class it registers with ZenScript.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ZenRegister {
}
