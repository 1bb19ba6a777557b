/*
 * Tests Game.play and Game.main through what they print. captureOutput swaps System.out for an
 * in-memory UTF-8 stream before each test, restoreOutput puts it back after, and lines() splits
 * the captured text. main runs Game in a child JVM on the same class path so that exit codes can
 * be checked. oracle builds minimal Oracle doubles for play's argument and failure checks.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import example.ExampleOracle;

public class GameTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void captureOutput() {
		stdout = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@After
	public void restoreOutput() { System.setOut(stdout); }

	private List<String> lines() { return Arrays.asList(out.toString(StandardCharsets.UTF_8).split("\n")); }

	@Test
	public void playPrintsOneRoundAPredictionAndTheScore() {
		Game.play(new ExampleOracle(), 3, true);
		List<String> rounds = lines().stream().filter(l -> l.startsWith("[")).toList();
		// The 3-rank deck holds 12 cards and 24 rounds are printed, so each card is guessed twice,
		// matching the score line "sur 24".
		assertEquals(24, rounds.size());
		for (String r : rounds)
			assertTrue(r, r.matches("\\[[ \\d]{2}\\d%\\] Bob prédit : .+, Alice révèle:.+"));
		// The bracket shows the round number over 24 as a percent, padded to three characters:
		// 1/24 is about 4.2%, shown as 4, and 24/24 is 100.
		assertTrue(rounds.get(0).startsWith("[  4%]"));
		assertTrue(rounds.get(23).startsWith("[100%]"));
		Matcher m = Pattern.compile("Bob a deviné (\\d+) fois sur 24").matcher(out.toString(StandardCharsets.UTF_8));
		assertTrue(m.find());
		// 12 is half of the 24 rounds, one full pass over the 12 cards.
		assertTrue(Integer.parseInt(m.group(1)) >= 12);
	}

	@Test
	public void playWithoutRoundsPrintsOnlyTheScore() {
		Game.play(new ExampleOracle(), 2, false);
		assertFalse(lines().stream().anyMatch(l -> l.contains("%]")));
		// A 2-rank deck holds 8 cards, so 16 rounds are still scored when no round is printed.
		assertTrue(lines().stream().anyMatch(l -> l.startsWith("Bob a deviné ") && l.endsWith(" fois sur 16")));
	}

	/** Runs Game.main in a child java process and returns its exit code and output. */
	private static String[] main(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
				"-cp", System.getProperty("java.class.path"), "game.Game"));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets usage and error messages be read as well. Reading all
		// output before waitFor keeps the child from blocking on a full pipe.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new String[] { String.valueOf(p.waitFor()), output };
	}

	@Test
	public void mainPlaysAGameOrExplainsItsArguments() throws Exception {
		String[] run = main("example.ExampleOracle", "2", "FALSE");
		assertEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].contains(" fois sur 16"));
		run = main();
		// No arguments, a non-integer count and an unrecognized flag all exit with code 2, while
		// FALSE in capitals is accepted.
		assertEquals("2", run[0]);
		assertTrue(run[1], run[1].startsWith("Usage: Game OracleImplementation"));
		run = main("example.ExampleOracle", "ten");
		assertEquals("2", run[0]);
		assertTrue(run[1], run[1].contains("un nombre entier est attendu a la place de ten"));
		run = main("example.ExampleOracle", "2", "yes");
		assertEquals("2", run[0]);
		assertTrue(run[1], run[1].contains(" est attendu") && run[1].contains("yes"));
	}

	/** An oracle whose showDeck throws <code>failure</code> when it is given, guessFirst returns <code>first</code> and guessNext null. */
	private static Oracle oracle(RuntimeException failure, Card first) {
		return new Oracle() {
			public void showDeck(Deck deck) { if (failure!=null) throw failure; }
			public Card guessFirst() { return first; }
			public Card guessNext(Card revealed) { return null; }
		};
	}

	@Test
	public void playRejectsBadArgumentsAndOracles() {
		assertThrows(NullPointerException.class, () -> Game.play(null, 2));
		assertThrows(IllegalArgumentException.class, () -> Game.play(oracle(null, null), 0));
		// A null first guess gives a message naming guessFirst, and a non-null first guess
		// followed by null from guessNext gives one naming the guess method.
		assertTrue(assertThrows(NullPointerException.class, () -> Game.play(oracle(null, null), 2))
				.getMessage().contains("guessFirst"));
		assertTrue(assertThrows(NullPointerException.class, () -> Game.play(oracle(null, new Card(1, Suit.PIQUE)), 2))
				.getMessage().contains("guess method"));
		RuntimeException failure = new IllegalStateException();
		// The showDeck failure comes back wrapped with a fixed message, and its cause is checked
		// to be the very same exception.
		RuntimeException e = assertThrows(RuntimeException.class, () -> Game.play(oracle(failure, null), 2));
		assertEquals("The showDeck method failed", e.getMessage());
		assertSame(failure, e.getCause());
	}
}
