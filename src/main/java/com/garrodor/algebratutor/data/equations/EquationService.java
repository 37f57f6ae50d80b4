package com.garrodor.algebratutor.data.equations;

import com.garrodor.algebra.Equation;
import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.ProblemView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EquationService {

	private final Dao<ProblemView, Object> _problemDao;

	public EquationService(Dao<ProblemView, Object> problemDao) {
		_problemDao = problemDao;
	}

	/**
	 * The problems of the given concepts, in database order. A failed query gives an empty list,
	 * and a problem whose JSON does not parse is left out.
	 */
	public ArrayList<Equation> getEquationsByTypes(List<Concept> concepts) {
		ArrayList<Equation> equations = new ArrayList<Equation>();
		try {
			// Each id gets its own SelectArg, so ORMLite binds the values as query arguments.
			List<SelectArg> conceptIds = new ArrayList<SelectArg>();
			for (Concept concept : concepts) {
				SelectArg conceptId = new SelectArg();
				conceptId.setValue(concept.Id);
				conceptIds.add(conceptId);
			}
			QueryBuilder<ProblemView, Object> queryBuilder = _problemDao.queryBuilder();
			queryBuilder.where().in(ProblemView.CONCEPTID_FIELD_NAME, conceptIds);
			for (ProblemView problem : _problemDao.query(queryBuilder.prepare())) {
				try {
					equations.add(toEquation(problem));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return equations;
	}

	/**
	 * ProblemJson holds the equation text, the answer choices, the indexes of the right ones
	 * ("correct") and the solution strings ("steps").
	 */
	private Equation toEquation(ProblemView problem) throws JSONException {
		JSONObject json = new JSONObject(problem.ProblemJson);
		ArrayList<Integer> answerIndexes = new ArrayList<Integer>();
		// A missing key or a non-integer entry throws JSONException, which drops the whole
		// problem.
		JSONArray correct = json.getJSONArray("correct");
		for (int i = 0; i < correct.length(); i++) {
			answerIndexes.add(correct.getInt(i));
		}
		// The Concept is built from this row's id and type name, not taken from the list passed to
		// getEquationsByTypes.
		return new Equation(new Concept(problem.getConceptId(), problem.ProblemTypeName), problem.Directions,
				json.getString("equation"), toStrings(json.getJSONArray("answers")), answerIndexes,
				toStrings(json.getJSONArray("steps")));
	}

	/**
	 * Keeps the array's order, which the answer indexes and the step order rely on.
	 */
	private static ArrayList<String> toStrings(JSONArray array) throws JSONException {
		ArrayList<String> strings = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			strings.add(array.getString(i));
		}
		return strings;
	}
}
