/*
 * Lets ProblemPresenter set directions, equation text, answer choices, result marks and answered
 * state without touching Android views.
 */
package com.garrodor.algebratutor.problem;

import java.util.ArrayList;
import java.util.List;

public interface IProblemScreen {
	
	void setDirections(String directions);

	void setEquationDisplay(String equation);

	int getSelectedAnswer();

	void clearAnswer();

	void hideResult();

	void setAnswers(ArrayList<String> answerChoices);

	void setCorrect(List<Integer> answerIndexes);

	void setIncorrect(int selectedAnswerIndex);

	void showAnswered();

	void showUnanswered();

}
