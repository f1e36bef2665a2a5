package stanhebben.zenscript.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for ZenScript's marker of a method scripts may call.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ZenMethod {
}
