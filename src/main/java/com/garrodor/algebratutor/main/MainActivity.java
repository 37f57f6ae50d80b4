/*
 * Builds the launcher screen, wires its three buttons, and keeps one Pelleren SDK instance for the
 * activity's life: onCreate gets it, the feedback button uses it, and onResume and onPause
 * register and unregister its update receiver in pairs.
 */
package com.garrodor.algebratutor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrodor.BaseActivity;
import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.practice.PracticeActivity;
import com.garrodor.algebratutor.stats.StatsActivity;
import com.garrodor.quizframework.data.user.AttemptService;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;
import com.pelleren.PellerenSDK;

import java.sql.SQLException;

/**
 * The launcher screen: Practice, the all-time Stats and Feedback.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Passed to getPellerenSDKInstance; AppLauncher starts its local server with the same key.
	 */
	private static final String PELLEREN_SECRET_KEY = "YOUR_PELLEREN_SECRET_KEY";

	private PellerenSDK _pellerenSDK;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Set before the listeners are wired, so feedbackListener and onResume never see a null
		// field.
		_pellerenSDK = PellerenSDK.getPellerenSDKInstance(getApplicationContext(), PELLEREN_SECRET_KEY);

		setListener(R.id.ButtonPractice, createNewActivityListener(this, PracticeActivity.class));
		setListener(R.id.ButtonStats, statsListener);
		setListener(R.id.ButtonFeedback, feedbackListener);
	}

	/**
	 * The stats are read when the button is pressed, so they include the latest quiz. Only this
	 * screen sets "showAllStats", which gives the stats screen its Clear button.
	 */
	private View.OnClickListener statsListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Opened per click and closed in finally, so a failed query still releases it; on
			// SQLException no screen opens.
			UserSQLiteOpenHelper userHelper = new UserSQLiteOpenHelper(MainActivity.this);
			try {
				// Attempts come from the user database, concept names from the equations helper
				// that BaseActivity keeps.
				AttemptService attemptService = new AttemptService(userHelper.getAttemptDao(),
						getHelper().getProblemTypeDao());
				Intent intent = new Intent(MainActivity.this, StatsActivity.class);
				intent.putExtra("endQuizData", attemptService.getStats());
				intent.putExtra("showAllStats", true);
				startActivity(intent);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				userHelper.close();
			}
		}
	};

	private View.OnClickListener feedbackListener = new View.OnClickListener() {
		public void onClick(View v) {
			_pellerenSDK.openFeedbackDialog(MainActivity.this);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		_pellerenSDK.registerUpdateReceiver(this);
	}

	@Override
	protected void onPause() {
		// Unregistered before super.onPause, the reverse of the order used in onResume.
		_pellerenSDK.unRegisterUpdateReceiver();
		super.onPause();
	}
}
