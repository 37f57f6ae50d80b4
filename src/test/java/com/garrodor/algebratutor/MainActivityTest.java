/*
 * Drives MainActivity's buttons under Robolectric: Practice opens the practice list, and Stats
 * shows all-time totals from stored attempts, whose Clear button asks before deleting them all and
 * returning to the main screen.
 */
package com.garrodor.algebratutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.garrodor.algebratutor.main.MainActivity;
import com.garrodor.algebratutor.practice.PracticeActivity;
import com.garrodor.algebratutor.stats.StatsActivity;
import com.garrodor.quizframework.data.PracticeView;
import com.garrodor.quizframework.data.EquationsSQLiteOpenHelper;
import com.garrodor.quizframework.data.user.Attempt;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void practiceOpensThePracticeList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) main.findViewById(R.id.ButtonPractice)).performClick();
		// Only the started intent is checked; the practice screen itself is not built.
		assertEquals(PracticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statsShowAllTimeTotalsFirstAndClearAsksThenEmptiesThem() throws Exception {
		UserSQLiteOpenHelper user = new UserSQLiteOpenHelper(RuntimeEnvironment.getApplication());
		Dao<Attempt, Object> attempts = user.getAttemptDao();
		EquationsSQLiteOpenHelper equations = new EquationsSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "equations.mp3");
		// Any bundled practice row works; its Id and Display tie the attempts to the expected
		// stats row.
		PracticeView concept = equations.getPracticeViewDao().queryForAll().get(1);
		equations.close();
		// Three attempts on that concept, two of them right, give 2 right, 1 wrong and 67% for 2
		// of 3.
		addAttempt(attempts, UUID.fromString(concept.Id), true);
		addAttempt(attempts, UUID.fromString(concept.Id), false);
		addAttempt(attempts, UUID.fromString(concept.Id), true);
		addAttempt(attempts, UUID.randomUUID(), false); // a concept no longer bundled is left out

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) main.findViewById(R.id.ButtonStats)).performClick();
		// The stats are queried at click time, so all four attempts added above are in the
		// database by then.
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertTrue(sent.getBooleanExtra("showAllStats", false));
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, sent).setup().get();
		ListView list = stats.findViewById(R.id.StatsList);
		// Two rows, Total then the concept; the unbundled attempt adds neither a row nor a count.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Total|Right: 2|Wrong: 1|67%", ProblemActivityTest.statsRow(list, 0));
		assertEquals(concept.Display + "|Right: 2|Wrong: 1|67%", ProblemActivityTest.statsRow(list, 1));

		Button clear = stats.findViewById(R.id.ButtonContinue);
		assertEquals("Clear", clear.getText().toString());
		clear.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling keeps every attempt, the unbundled one included, so four remain.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the dialog's click posted to the main thread before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, attempts.queryForAll().size());

		clear.performClick();
		// Confirming deletes all attempts and sends the user back to MainActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, attempts.queryForAll().size());
		assertEquals(MainActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
		// Closed only at the end, since attempts reads through it after the clear.
		user.close();
	}

	/**
	 * Sets only the concept id and correctness; other Attempt fields keep their defaults.
	 */
	private static void addAttempt(Dao<Attempt, Object> attempts, UUID conceptId, boolean correct) throws Exception {
		Attempt attempt = new Attempt();
		attempt.setTypeId(conceptId);
		attempt.IsCorrect = correct;
		attempts.create(attempt);
	}
}
