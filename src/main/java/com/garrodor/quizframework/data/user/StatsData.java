/*
 * Immutable score line for one concept, holding correct and incorrect counts and giving their
 * total and a whole-number percentage string.
 */
package com.garrodor.quizframework.data.user;

import com.garrodor.quizframework.data.Concept;

import java.io.Serializable;
import java.text.DecimalFormat;

public class StatsData implements Serializable{
    private static final long serialVersionUID = 1L;

    private final Concept _problemType;
    private final int _correct;
    private final int _incorrect;

    public StatsData(Concept problemType, int correct, int totalNumber)
    {

        _problemType = problemType;
        _correct = correct;
        // Keeps the incorrect count rather than the total; getTotalProblems adds the two back
        // together.
        _incorrect = totalNumber - correct;
    }

    public int getNumCorrect()
    {
        return _correct;
    }

    public int getNumIncorrect()
    {
        return _incorrect;
    }

    public int getTotalProblems()
    {
        return _correct + _incorrect;
    }

    public String getPercentageCorrect()
    {
        // The pattern has no decimals, so DecimalFormat rounds half-even: 2 of 3 gives 66.67,
        // shown as "67", and zero attempts give "0" instead of dividing by zero.
        DecimalFormat formatter = new DecimalFormat("###");
        double correctPercentage = 0;
        if((_correct+_incorrect) != 0)
        {
            correctPercentage = ((double)_correct/(_correct+_incorrect))*100;
        }
        return formatter.format(correctPercentage);
    }

    public Concept getProblemType()
    {
        return _problemType;
    }
}
