/*
 * Opens quizzes on the bundled equations database and plays them through ProblemActivity, checking
 * answer marking, attempt recording, category reloads, the solution and notes screens, restarting,
 * and the end-of-quiz stats. The helpers find the shown problem by its equation text in problems,
 * read its right answers and steps from ProblemJson, and read attempts from the user database, so
 * each check compares the screen with the stored data.
 */
package com.garrodor.algebratutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrodor.algebratutor.data.equations.EquationService;
import com.garrodor.algebratutor.main.MainActivity;
import com.garrodor.algebratutor.problem.ProblemActivity;
import com.garrodor.algebratutor.problem.ProblemPresenter;
import com.garrodor.algebratutor.showwork.ShowWorkActivity;
import com.garrodor.algebratutor.solution.SolutionActivity;
import com.garrodor.algebratutor.stats.StatsActivity;
import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.EquationsSQLiteOpenHelper;
import com.garrodor.quizframework.data.PracticeService;
import com.garrodor.quizframework.data.PracticeView;
import com.garrodor.quizframework.data.ProblemView;
import com.garrodor.quizframework.data.user.Attempt;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

	private EquationsSQLiteOpenHelper helper;
	/**
	 * Keyed by the equation text, which is what TextView01 shows, so current() can map the screen
	 * back to its row; two problems with the same text would keep the later one.
	 */
	private final Map<String, ProblemView> problems = new HashMap<String, ProblemView>();
	private ProblemActivity quiz;

	@Before
	public void readTheBundledProblems() throws Exception {
		helper = new EquationsSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "equations.mp3");
		for (ProblemView problem : helper.getProblemDao().queryForAll()) {
			problems.put(new JSONObject(problem.ProblemJson).getString("equation"), problem);
		}
	}

	@After
	public void close() {
		helper.close();
	}

	@Test
	public void aRightPickMarksTheRightAnswersAndAWrongPickAlsoMarksThePick() throws Exception {
		// A single concept's quiz, chosen by its display name.
		open("One-Step Equations");
		assertEquals("One-Step Equations", current().ProblemTypeName);
		assertEquals("Solve for x.", text(R.id.TextDirections));
		List<Integer> right = rightAnswers();
		// Picks the first right choice; every right choice turns buttoncorrect and the rest stay
		// buttonanswer.
		answers().getChildAt(right.get(0)).performClick();
		for (int i = 0; i < answers().getChildCount(); i++) {
			assertEquals(right.contains(i) ? R.drawable.buttoncorrect : R.drawable.buttonanswer, background(i));
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.ViewSteps).getVisibility());
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.ButtonNext).getVisibility());
		// After an answer, View Steps and Next appear and Work Problem is gone.
		assertEquals(View.GONE, quiz.findViewById(R.id.ButtonWorkProblem).getVisibility());

		click(R.id.ButtonNext);
		// Next moves on and hides View Steps again for the new problem.
		assertEquals(View.GONE, quiz.findViewById(R.id.ViewSteps).getVisibility());
		right = rightAnswers();
		// A wrong index: 1 when 0 is right, else 0; this needs at least two choices.
		int wrong = right.contains(0) ? 1 : 0;
		answers().getChildAt(wrong).performClick();
		// The second click must change nothing: the wrong pick stays buttonincorrect and the right
		// answer still shows buttoncorrect.
		answers().getChildAt(right.get(0)).performClick();
		assertEquals("the first pick stands", R.drawable.buttonincorrect, background(wrong));
		assertEquals(R.drawable.buttoncorrect, background(right.get(0)));
	}

	@Test
	public void nextDoesNothingUntilAnsweredThenRecordsOneAttempt() throws Exception {
		open("One-Step Equations");
		String first = text(R.id.TextView01);
		// Next before answering keeps the same problem and records nothing.
		click(R.id.ButtonNext);
		assertEquals(first, text(R.id.TextView01));
		assertEquals(0, attempts().size());

		answers().getChildAt(rightAnswers().get(0)).performClick();
		// Read before Next, since current() follows whatever equation is on screen.
		String conceptId = current().ConceptId;
		click(R.id.ButtonNext);
		assertNotEquals(first, text(R.id.TextView01));
		List<Attempt> attempts = attempts();
		// Exactly one attempt, carrying the concept id and the correct flag.
		assertEquals(1, attempts.size());
		assertEquals(conceptId, attempts.get(0).TypeId);
		assertTrue(attempts.get(0).IsCorrect);
	}

	@Test
	public void aCategoryQuizShowsOnlyItsProblemsAndLoadsThemAgainWhenTheyRunOut() throws Exception {
		// A category row covers several concepts; every shown problem must belong to that
		// category.
		open("Exponents");
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			shown.add(text(R.id.TextView01));
			assertEquals("Exponents", categoryOf(current()));
			// Choice 0 whether right or not, since Next needs an answer.
			answers().getChildAt(0).performClick();
			click(R.id.ButtonNext);
		}
		// Six distinct problems, then the seventh screen repeats the first, so once they ran out
		// the quiz loaded the problems again starting with the same one.
		assertEquals("six different problems", 6, new java.util.HashSet<String>(shown).size());
		assertEquals(shown.get(0), text(R.id.TextView01));
	}

	@Test
	public void viewStepsShowsOneMoreRowPerPressAndHidesTheButtonAfterTheLast() throws Exception {
		open("Two-Step Equations");
		answers().getChildAt(0).performClick();
		click(R.id.ViewSteps);
		Intent sent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(SolutionActivity.class.getName(), sent.getComponent().getClassName());
		JSONArray steps = new JSONObject(current().ProblemJson).getJSONArray("steps");

		SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, sent).setup().get();
		TableLayout rows = solution.findViewById(R.id.TableLayout01);
		Button nextStep = solution.findViewById(R.id.NextStep);
		// Each pass expects one more row than presses so far; odd rows are white and even rows
		// red, matching Equation's result, step, result order.
		for (int shown = 1; shown <= steps.length(); shown++) {
			assertEquals(shown, rows.getChildCount());
			TextView row = (TextView) rows.getChildAt(shown - 1);
			assertEquals(steps.getString(shown - 1), row.getText().toString());
			assertEquals(shown % 2 == 1 ? Color.WHITE : Color.RED, row.getCurrentTextColor());
			// NextStep stays visible until the last row is shown, then turns invisible rather than
			// gone.
			assertEquals(shown < steps.length() ? View.VISIBLE : View.INVISIBLE, nextStep.getVisibility());
			if (shown < steps.length()) {
				nextStep.performClick();
			}
		}
	}

	@Test
	public void aOneStringSolutionHidesNextStepAtOnce() {
		// Built directly with an intent, no quiz needed: one string means one row and nothing left
		// to reveal.
		ArrayList<String> steps = new ArrayList<String>();
		steps.add("x = 4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolutionActivity.class);
		intent.putStringArrayListExtra("equationSteps", steps);
		SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
		assertEquals(View.INVISIBLE, solution.findViewById(R.id.NextStep).getVisibility());
	}

	@Test
	public void aRestartedQuizBeginsAgainWithNothingAnswered() throws Exception {
		open("One-Step Equations");
		ArrayList<Concept> concepts = (ArrayList<Concept>) helper.getProblemTypeDao().queryForAll();
		// A second presenter on the same activity, with all concepts and null as its last
		// argument, so restartQuiz can be checked on its own.
		ProblemPresenter presenter = new ProblemPresenter(quiz, concepts, new EquationService(helper.getProblemDao()), null);
		presenter.showProblem();
		String first = text(R.id.TextView01);
		presenter.answerProblem(0);
		// Restart shows the first problem again with a fresh answer state.
		presenter.restartQuiz();
		assertEquals(first, text(R.id.TextView01));
		assertFalse(presenter.getEquation().isAnswered());
		// One stats row, as getProblemStats gives when nothing is answered: the Total row alone.
		assertEquals(1, presenter.getStatsData().size());
	}

	@Test
	public void workProblemOpensTheNotesWithTheEquationAndTheCursorAtTheEnd() {
		open("Variables on Both Sides");
		click(R.id.ButtonWorkProblem);
		Intent sent = shadowOf(quiz).getNextStartedActivity();
		ShowWorkActivity work = Robolectric.buildActivity(ShowWorkActivity.class, sent).setup().get();
		EditText notes = work.findViewById(R.id.TextNotes);
		// The notes start with the equation plus a newline and the cursor after it, ready for the
		// first line of work.
		assertEquals(text(R.id.TextView01) + "\n", notes.getText().toString());
		assertEquals(notes.length(), Selection.getSelectionEnd(notes.getText()));
	}

	@Test
	public void endShowsThisQuizsStatsWithBackAndMenu() throws Exception {
		open("Difference of Squares");
		// One right then one wrong on the same concept give 1 right, 1 wrong and 50% in both rows.
		answers().getChildAt(rightAnswers().get(0)).performClick();
		click(R.id.ButtonNext);
		answers().getChildAt(rightAnswers().contains(0) ? 1 : 0).performClick();
		click(R.id.endProblems);
		Intent sent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(StatsActivity.class.getName(), sent.getComponent().getClassName());

		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, sent).setup().get();
		ListView list = stats.findViewById(R.id.StatsList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Total|Right: 1|Wrong: 1|50%", statsRow(list, 0));
		assertEquals("Difference of Squares|Right: 1|Wrong: 1|50%", statsRow(list, 1));

		Button back = stats.findViewById(R.id.ButtonContinue);
		// From a quiz the button reads Back, where the all-time stats opened from MainActivity
		// show Clear.
		assertEquals("Back", back.getText().toString());
		((Button) stats.findViewById(R.id.ButtonMenu)).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
		back.performClick();
		// Back only finishes the stats screen; Menu starts MainActivity.
		assertTrue(stats.isFinishing());
	}

	private void open(String display) {
		PracticeView chosen = null;
		// The loop keeps the last row with that Display; if none matches, a null extra is sent.
		for (PracticeView row : new PracticeService(practiceDao()).getAllPracticeTypes()) {
			if (row.Display.equals(display)) {
				chosen = row;
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemActivity.class);
		intent.putExtra("practiceView", chosen);
		quiz = Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
	}

	private com.j256.ormlite.dao.Dao<PracticeView, Object> practiceDao() {
		try {
			return helper.getPracticeViewDao();
		} catch (java.sql.SQLException e) {
			throw new AssertionError(e);
		}
	}

	private String categoryOf(ProblemView problem) throws Exception {
		for (PracticeView row : practiceDao().queryForAll()) {
			// Only concept rows are matched against the problem's ConceptId; null when none fits.
			if (!row.IsCategory && row.Id.equals(problem.ConceptId)) {
				return row.Category;
			}
		}
		return null;
	}

	private ProblemView current() {
		ProblemView problem = problems.get(text(R.id.TextView01));
		// Fails the test when the screen shows text that is no bundled equation.
		assertTrue("the shown equation is a bundled problem", problem != null);
		return problem;
	}

	private List<Integer> rightAnswers() throws Exception {
		JSONArray correct = new JSONObject(current().ProblemJson).getJSONArray("correct");
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < correct.length(); i++) {
			indexes.add(correct.getInt(i));
		}
		return indexes;
	}

	private List<Attempt> attempts() throws Exception {
		// A fresh helper per read, closed at once, so each call sees the attempts written so far.
		UserSQLiteOpenHelper user = new UserSQLiteOpenHelper(RuntimeEnvironment.getApplication());
		try {
			return user.getAttemptDao().queryForAll();
		} finally {
			user.close();
		}
	}

	private LinearLayout answers() {
		return quiz.findViewById(R.id.LinearLayoutAnswers);
	}

	private int background(int answer) {
		// Robolectric records which drawable resource built the background, so the marking can be
		// compared by id.
		return shadowOf(answers().getChildAt(answer).getBackground()).getCreatedFromResId();
	}

	private void click(int id) {
		quiz.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	static String statsRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.ProblemType, R.id.NumCorrect, R.id.NumIncorrect, R.id.PercentageCorrect }) {
			// Joins type, right, wrong and percent with "|", e.g. "Total|Right: 1|Wrong: 1|50%";
			// MainActivityTest reuses it.
			text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
		}
		return text.toString();
	}
}
