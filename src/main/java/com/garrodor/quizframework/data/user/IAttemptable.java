/*
 * Anything answered that can report its concept and whether it was right.
 */
package com.garrodor.quizframework.data.user;

import com.garrodor.quizframework.data.Concept;

public interface IAttemptable {
   Concept getProblemType();
   boolean isCorrect();
}
