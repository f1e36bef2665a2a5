package stanhebben.zenscript.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for ZenScript's marker naming the script class a Java class stands for.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ZenClass {

	String value();
}
