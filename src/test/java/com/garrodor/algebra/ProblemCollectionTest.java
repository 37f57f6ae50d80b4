/*
 * Tests ProblemCollection directly, without Android: when more problems must be loaded, and how
 * answered problems are counted per concept.
 */
package com.garrodor.algebra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.user.StatsData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class ProblemCollectionTest {

	private final Concept linear = new Concept(UUID.randomUUID(), "Linear");
	private final Concept powers = new Concept(UUID.randomUUID(), "Powers");

	@Test
	public void needsToLoadOnlyWhenNoProblemIsLeftAfterTheCurrentOne() {
		ProblemCollection quiz = new ProblemCollection();
		// Empty: the index is -1, and 0 >= 0, so loading is needed.
		assertTrue(quiz.needsToLoad());
		Equation first = equation(linear);
		quiz.addAll(Arrays.asList(first, equation(linear)));
		assertSame(first, quiz.getNextProblem());
		// At index 0 of two problems, 1 >= 2 is false.
		assertFalse(quiz.needsToLoad());
		quiz.getNextProblem();
		// At index 1, 2 >= 2, so reaching the last problem asks for loading.
		assertTrue(quiz.needsToLoad());
	}

	@Test
	public void statsCountTheAnsweredProblemsPerConceptWithTheTotalFirst() {
		ProblemCollection quiz = new ProblemCollection();
		quiz.addAll(Arrays.asList(equation(linear), equation(powers), equation(linear), equation(linear)));
		// Each problem's right answer is index 0, so picks 0, 1, 1 make linear right, powers
		// wrong, linear wrong.
		for (int pick : new int[] { 0, 1, 1 }) {
			quiz.getNextProblem();
			assertFalse(quiz.isCurrentProblemAnswered());
			quiz.updateCurrentProblem(pick);
			assertTrue(quiz.isCurrentProblemAnswered());
		}
		quiz.getNextProblem(); // shown, not answered

		ArrayList<StatsData> stats = quiz.getProblemStats();
		assertEquals(3, stats.size());
		// Total is 1 right and 2 wrong of three answered; linear comes before powers because it
		// was answered first, and the fourth, unanswered, counts nowhere.
		assertStats(stats.get(0), Concept.Total, 1, 2);
		assertStats(stats.get(1), linear, 1, 1);
		assertStats(stats.get(2), powers, 0, 1);
	}

	private static void assertStats(StatsData stats, Concept concept, int correct, int incorrect) {
		assertEquals(concept, stats.getProblemType());
		assertEquals(correct, stats.getNumCorrect());
		assertEquals(incorrect, stats.getNumIncorrect());
	}

	/**
	 * Every equation here offers x = 1 and x = 3, with index 0 right.
	 */
	private static Equation equation(Concept concept) {
		return new Equation(concept, "Solve for x.", "x + 1 = 2", new ArrayList<String>(Arrays.asList("x = 1", "x = 3")),
				new ArrayList<Integer>(Arrays.asList(0)), new ArrayList<String>(Arrays.asList("x + 1 = 2", "Subtract 1", "x = 1")));
	}
}
