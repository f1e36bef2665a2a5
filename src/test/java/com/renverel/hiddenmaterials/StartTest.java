/*
 * Runs the example start once in a child JVM and checks its console output: the mod's load line,
 * the script's printed names and warnings, and the rule listing after the script's error.
 */
package com.renverel.hiddenmaterials;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start, run as the README runs it: the mod loaded as Forge does, then the README's script.
 */
public class StartTest {

	private static String output;

	/**
	 * A child JVM gets its own Mixin bootstrap and static registries; stderr is merged in, and
	 * readAllBytes returns only once the child closes its output.
	 */
	@BeforeClass
	public static void start() throws Exception {

		final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("surefire.test.class.path"), "example.Start", "example/materials.zs", "nether")
				.redirectErrorStream(true).start();
		output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void modLogsItsLoadLineOnPreInit() {

		assertTrue(output, output.contains("INFO  hiddenmaterials - Hidden Materials loaded"));
	}

	@Test
	public void scriptDeclaresDropsAndListsRulesPastAFailingLine() {

		assertTrue(output, output.contains("[ardite, cobalt, iron, knightslime, manyullyn, paper, stone, wood]"));
		assertTrue(output, output.contains("WARN  hiddenmaterials - Hidden Materials: no Tinkers material matches 'adamantium'"));
		assertTrue(output, output.contains("WARN  hiddenmaterials - Hidden Materials: no stage given for material paper"));

		final int error = output.indexOf("IllegalArgumentException: material name must not be empty");
		// Rules come sorted by material name, each keeping its stages in the order given; finding
		// them after the error shows the script went on past the failing line.
		final int rules = output.indexOf("adamantium -> all of [end]\nardite -> any of [nether, mining]\n"
				+ "cobalt -> all of [nether]\ntconstruct:manyullyn -> all of [nether, end]\n");
		assertTrue(output, error >= 0 && rules > error);
	}
}
