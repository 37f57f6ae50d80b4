/*
 * Records an attempt by passing each one, unchanged, to the AttemptService given at construction;
 * the class adds no state or logic of its own.
 */
package com.garrodor;

import com.garrodor.quizframework.data.user.AttemptService;
import com.garrodor.quizframework.data.user.IAttemptable;

public class AchievementService {
	private AttemptService _attemptService;

	public AchievementService(AttemptService attemptService) {
		_attemptService = attemptService;
	}

	public void addAttempt(IAttemptable equation) {
		_attemptService.addAttempt(equation);
	}
}
