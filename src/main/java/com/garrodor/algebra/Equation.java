package com.garrodor.algebra;

import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.user.IAttemptable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One multiple-choice problem with its solution steps; it travels to other screens in intents.
 */
public class Equation implements IAttemptable, Serializable {

	/**
	 * Kept at 1, because changing it makes Equations serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private final Concept _concept;
	private final String _directions;
	private final String _equationString;
	private final ArrayList<String> _answerChoices;
	private final ArrayList<Integer> _answerIndexes;
	private final ArrayList<String> _steps;
	/**
	 * -1 means nothing has been picked yet, and goes with Unanswered until answer is called.
	 */
	private int _selectedAnswerIndex = -1;
	private EquationStatus _status = EquationStatus.Unanswered;

	/**
	 * answerIndexes are the right choices; steps run result, step, result, ... as SolutionPresenter
	 * shows them.
	 */
	public Equation(Concept concept, String directions, String equationString, ArrayList<String> answerChoices,
			ArrayList<Integer> answerIndexes, ArrayList<String> steps) {
		_concept = concept;
		_directions = directions;
		_equationString = equationString;
		_answerChoices = answerChoices;
		_answerIndexes = answerIndexes;
		_steps = steps;
	}

	public String getEquationString() {
		return _equationString;
	}

	public String getDirections() {
		return _directions;
	}

	public ArrayList<String> getAnswerChoices() {
		return _answerChoices;
	}

	public ArrayList<Integer> getAnswerIndexes() {
		return _answerIndexes;
	}

	public ArrayList<String> getSteps() {
		return _steps;
	}

	public int getSelectedAnswerIndex() {
		return _selectedAnswerIndex;
	}

	public EquationStatus getStatus() {
		return _status;
	}

	/**
	 * Records the pick; it is right when it is one of the answer indexes.
	 */
	public void answer(int selectedAnswerIndex) {
		_selectedAnswerIndex = selectedAnswerIndex;
		// Each call replaces the earlier pick and status. An index outside the choices counts as
		// Incorrect.
		_status = _answerIndexes.contains(selectedAnswerIndex) ? EquationStatus.Correct : EquationStatus.Incorrect;
	}

	public boolean isAnswered() {
		return _status != EquationStatus.Unanswered;
	}

	public boolean isCorrect() {
		return _status == EquationStatus.Correct;
	}

	public Concept getProblemType() {
		return _concept;
	}
}
