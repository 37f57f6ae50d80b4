/*
 * Builds the practice list screen, waits for its rows, and checks their order, text, size and
 * weight, then that tapping a row starts ProblemActivity with that row's PracticeView.
 */
package com.garrodor.algebratutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrodor.algebratutor.practice.PracticeActivity;
import com.garrodor.algebratutor.problem.ProblemActivity;
import com.garrodor.quizframework.data.PracticeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

	@Test
	public void listsAllThenEachCategoryInBoldWithItsConceptsIndentedAndATapOpensTheQuiz() throws Exception {
		// setup starts the row load but does not wait for it.
		PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class).setup().get();
		// the rows load in an AsyncTask; one more task on the serial executor waits for it
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = practice.findViewById(R.id.ListView01);
		ListAdapter rows = list.getAdapter();
		// "All", then three category headers and nine concepts.
		assertEquals(1 + 3 + 9, rows.getCount());
		assertEquals("All", row(list, 0).getText().toString());
		String category = null;
		for (int i = 1; i < rows.getCount(); i++) {
			PracticeView item = (PracticeView) rows.getItem(i);
			TextView text = row(list, i);
			// Headers show their Display in 18 bold; concepts are 14 regular, indented four
			// spaces.
			if (item.IsCategory) {
				category = item.Category;
				assertEquals(item.Display, text.getText().toString());
				assertEquals(18f, text.getTextSize(), 0.01f);
				assertEquals(Typeface.DEFAULT_BOLD, text.getTypeface());
			} else {
				// category holds the last header seen, so each concept must share that header's
				// Category.
				assertEquals("each concept follows its category's header", category, item.Category);
				assertEquals("    " + item.Display, text.getText().toString());
				assertEquals(14f, text.getTextSize(), 0.01f);
				assertEquals(Typeface.DEFAULT, text.getTypeface());
			}
		}

		// Tapping position 2 must start ProblemActivity carrying that row under "practiceView".
		shadowOf(list).performItemClick(2);
		Intent quiz = shadowOf(practice).getNextStartedActivity();
		assertEquals(ProblemActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals(((PracticeView) rows.getItem(2)).Id, ((PracticeView) quiz.getSerializableExtra("practiceView")).Id);
	}

	private static TextView row(ListView list, int position) {
		// Builds the row's view fresh from the adapter and reads its toptext label.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.toptext);
	}
}
