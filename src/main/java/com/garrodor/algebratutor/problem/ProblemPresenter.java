/*
 * Drives the quiz between an IProblemScreen and a ProblemCollection. showProblem resets the screen
 * and refills the collection from EquationService when it reports it needs loading. It then
 * displays the next equation. answerProblem records the first choice and reveals the result.
 * nextProblem records an attempt and advances only after an answer.
 */
package com.garrodor.algebratutor.problem;

import com.garrodor.AchievementService;
import com.garrodor.algebra.Equation;
import com.garrodor.algebra.EquationStatus;
import com.garrodor.algebra.ProblemCollection;
import com.garrodor.algebratutor.data.equations.EquationService;
import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.user.StatsData;

import java.util.ArrayList;

public class ProblemPresenter {

    private final IProblemScreen _screen;
    private final ArrayList<Concept> _problemTypes;
    private final EquationService _equationService;
    private ProblemCollection _currentQuiz;
    private final AchievementService _achievementService;


    public ProblemPresenter(IProblemScreen problemScreen, ArrayList<Concept> problemTypes, EquationService equationService, AchievementService achievementService) {
        _screen = problemScreen;
        _problemTypes = problemTypes;
        _equationService = equationService;
        _currentQuiz = new ProblemCollection();
        _achievementService = achievementService;
    }

    public ArrayList<StatsData> getStatsData() {
        return _currentQuiz.getProblemStats();
    }

    public Equation getEquation() {
        return _currentQuiz.getCurrentProblem();
    }

    public void showProblem() {
        _screen.clearAnswer();
        _screen.hideResult();
        _screen.showUnanswered();
        // The collection is refilled only when it reports it needs to load; otherwise its queued
        // problems are used in turn.
        if (_currentQuiz.needsToLoad()) {
            _currentQuiz.addAll(_equationService.getEquationsByTypes(_problemTypes));
        }
        Equation equation = _currentQuiz.getNextProblem();
        _screen.setEquationDisplay(equation.getEquationString());
        _screen.setAnswers(equation.getAnswerChoices());
        _screen.setDirections(equation.getDirections());
    }

    public void answerProblem(int selectedAnswerIndex) {
        // Only the first answer to a problem counts; later taps do nothing.
        if (!_currentQuiz.getCurrentProblem().isAnswered()) {
            _currentQuiz.updateCurrentProblem(selectedAnswerIndex);
            showResult();
        }
    }

    public void nextProblem() {
        // Pressing Next before answering records no attempt and keeps the same problem.
        if (_currentQuiz.isCurrentProblemAnswered()) {
            _achievementService.addAttempt(getEquation());
            showProblem();
        }
    }

    private void showResult() {
        Equation currentProblem = _currentQuiz.getCurrentProblem();
        // Correct choices are always highlighted; the selected one is also marked when the status
        // is Incorrect.
        _screen.setCorrect(currentProblem.getAnswerIndexes());
        if (currentProblem.getStatus() == EquationStatus.Incorrect) {
            _screen.setIncorrect(currentProblem.getSelectedAnswerIndex());
        }
        _screen.showAnswered();
    }

    public void restartQuiz() {
        // A fresh collection discards the session's stats and loaded problems.
        _currentQuiz = new ProblemCollection();
        showProblem();
    }
}
