/*
 * An Equation's answer state; answer() sets Correct or Incorrect.
 */
package com.garrodor.algebra;

public enum EquationStatus {
	Unanswered,
	Correct,
	Incorrect
}
