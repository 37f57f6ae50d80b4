/*
 * The view contract the solution presenter drives: append result rows, append step rows, and
 * signal that no steps remain.
 */
package com.garrodor.algebratutor.solution;

public interface ISolutionScreen {

	public void addResultRow(String formattedString);
	
	public void addStepRow(String formattedString);
	
	public void finishSteps();
	
}
