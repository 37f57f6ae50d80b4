package com.garrodor.algebra;

import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.user.StatsData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The problems of one quiz in the order they are shown, and which one is current.
 */
public class ProblemCollection {

	private final ArrayList<Equation> _problems = new ArrayList<Equation>();
	/**
	 * -1 means no problem has been shown yet. getCurrentProblem before the first getNextProblem
	 * throws IndexOutOfBoundsException.
	 */
	private int _currentIndex = -1;

	public void addAll(List<Equation> equations) {
		_problems.addAll(equations);
	}

	/**
	 * True when no problem is left after the current one.
	 */
	public boolean needsToLoad() {
		// For example, with two problems, index 0 gives 1 >= 2, which is false, and index 1 gives
		// true. An empty collection always needs loading.
		return _currentIndex + 1 >= _problems.size();
	}

	public Equation getNextProblem() {
		// This advances even past the end, so callers check needsToLoad first or the get below
		// throws.
		_currentIndex++;
		return getCurrentProblem();
	}

	public Equation getCurrentProblem() {
		return _problems.get(_currentIndex);
	}

	public void updateCurrentProblem(int selectedAnswerIndex) {
		getCurrentProblem().answer(selectedAnswerIndex);
	}

	public boolean isCurrentProblemAnswered() {
		return getCurrentProblem().isAnswered();
	}

	/**
	 * Right and total per concept for the answered problems, with the overall row first, as
	 * AttemptService.getStats gives them.
	 */
	public ArrayList<StatsData> getProblemStats() {
		// Concepts stay in the order they first appear among answered problems. Each int[] holds
		// right, then total.
		Map<Concept, int[]> counts = new LinkedHashMap<Concept, int[]>();
		int overallCorrect = 0;
		int overallTotal = 0;
		for (Equation equation : _problems) {
			if (!equation.isAnswered()) {
				continue;
			}
			int[] count = counts.get(equation.getProblemType());
			if (count == null) {
				count = new int[2];
				counts.put(equation.getProblemType(), count);
			}
			int correct = equation.isCorrect() ? 1 : 0;
			count[0] += correct;
			count[1]++;
			overallCorrect += correct;
			overallTotal++;
		}
		ArrayList<StatsData> stats = new ArrayList<StatsData>();
		stats.add(new StatsData(Concept.Total, overallCorrect, overallTotal));
		for (Map.Entry<Concept, int[]> entry : counts.entrySet()) {
			stats.add(new StatsData(entry.getKey(), entry.getValue()[0], entry.getValue()[1]));
		}
		return stats;
	}
}
