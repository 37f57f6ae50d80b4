/*
 * Walks a list of formatted strings and tells the screen to add each one in turn. Index 0 is added
 * by the constructor; after that, odd indices go out as step rows and even ones as result rows.
 * When the last index is shown, the screen is told to finish.
 */
package com.garrodor.algebratutor.solution;

import java.util.List;

public class SolutionPresenter {

	private final ISolutionScreen _screen;
	private final List<String> _formattedStrings;
	private int _currentStep;
	
	public SolutionPresenter(ISolutionScreen screen, List<String> formattedStrings)
	{
		// The list must hold at least one string, because index 0 is read straight away.
		_currentStep = 0;
		_screen = screen;
		_formattedStrings = formattedStrings;
		_screen.addResultRow(_formattedStrings.get(_currentStep));
		if (_currentStep == _formattedStrings.size() - 1) {
			_screen.finishSteps();
		}
	}
	
	public int getCurrentStep() {
		return _currentStep;
	}

	public void showNextStep()
	{
		_currentStep++;
		
		// For example, index 1 goes out as a step row, index 2 as a result row, and so on.
		if (_currentStep % 2 == 1) {
			_screen.addStepRow(_formattedStrings.get(_currentStep));
		} else {
			_screen.addResultRow(_formattedStrings.get(_currentStep));
		}

		// With five strings the button hides after index 4; with one string the constructor
		// hides it.
		if (_currentStep == _formattedStrings.size() - 1) {
			_screen.finishSteps();
		}

	}
	
}
