package crafttweaker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

/**
 * Stand-in for CraftTweaker's part of running a script, and no more of ZenScript: each line
 * calls a {@code @ZenMethod} of a registered {@code @ZenClass} with string arguments, such as
 * {@code mods.x.Y.method("a", "b");}, or prints what that call returns when the line wraps it
 * in {@code print(...)}. A line that fails is reported and the script goes on.
 */
public final class CraftTweakerAPI {

	private static final Logger LOG = LogManager.getLogger("crafttweaker");
	private static final Pattern CALL = Pattern.compile("(print\\()?([\\w.]+)\\.(\\w+)\\((.*?)\\)\\)?\\s*;?\\s*(//.*)?");
	private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static final Map<String, Class<?>> CLASSES = new HashMap<>();

	private CraftTweakerAPI() {
	}

	/**
	 * Makes the {@code @ZenClass} name of {@code zenClass} callable from scripts.
	 */
	public static void registerClass(final Class<?> zenClass) {

		CLASSES.put(zenClass.getAnnotation(ZenClass.class).value(), zenClass);
	}

	/**
	 * Runs {@code script} line by line; blank lines and {@code //} or {@code #} comments are skipped.
	 */
	public static void runScript(final Path script) throws IOException {

		final List<String> lines = Files.readAllLines(script, StandardCharsets.UTF_8);

		for (int index = 0; index < lines.size(); index++) {
			final String line = lines.get(index).trim();

			if (line.isEmpty() || line.startsWith("//") || line.startsWith("#")) {
				continue;
			}

			try {
				final Matcher call = CALL.matcher(line);

				if (!call.matches()) {
					throw new IllegalArgumentException("not a method call: " + line);
				}

				final Object result = invoke(call.group(2), call.group(3), call.group(4));

				if (call.group(1) != null) {
					System.out.println(result instanceof Object[] ? Arrays.toString((Object[]) result) : String.valueOf(result));
				}
			} catch (final ReflectiveOperationException | RuntimeException exception) {
				final Throwable cause = exception instanceof InvocationTargetException ? exception.getCause() : exception;
				LOG.error("{}:{}: {}", script.getFileName(), index + 1, cause.toString());
			}
		}
	}

	private static Object invoke(final String zenClass, final String name, final String arguments)
			throws ReflectiveOperationException {

		final Class<?> target = CLASSES.get(zenClass);

		if (target == null) {
			throw new IllegalArgumentException("no class " + zenClass);
		}

		final List<String> values = new ArrayList<>();
		final Matcher string = STRING.matcher(arguments);

		while (string.find()) {
			// Only quoted strings become arguments; numbers or names between the parentheses are
			// skipped, where ZenScript would evaluate them.
			values.add(string.group(1).replaceAll("\\\\(.)", "$1"));
		}

		for (final Method method : target.getMethods()) {
			final int count = method.getParameterCount();

			if (!method.getName().equals(name) || !method.isAnnotationPresent(ZenMethod.class)
					|| (method.isVarArgs() ? values.size() < count - 1 : values.size() != count)) {
				continue;
			}

			final Object[] parameters = new Object[count];

			for (int index = 0; index < count; index++) {
				parameters[index] = method.isVarArgs() && index == count - 1
						? values.subList(index, values.size()).toArray(new String[0])
						: values.get(index);
			}

			return method.invoke(null, parameters);
		}

		throw new NoSuchMethodException(zenClass + "." + name + " with " + values.size() + " arguments");
	}
}
