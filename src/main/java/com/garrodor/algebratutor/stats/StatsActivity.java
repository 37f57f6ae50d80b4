/*
 * Shows per-concept quiz statistics, passed in the intent extras, as one list row per entry, with
 * right and wrong counts and the percentage correct. The showAllStats flag decides what the
 * continue button does. When set, the button becomes Clear: it asks for confirmation, wipes all
 * stored attempts and returns to the main screen. Otherwise it acts as a back button. A user
 * database helper opened in onCreate backs the attempt service and is closed in onDestroy.
 */
package com.garrodor.algebratutor.stats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.garrodor.BaseActivity;
import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.main.MainActivity;
import com.garrodor.quizframework.data.user.AttemptService;
import com.garrodor.quizframework.data.user.StatsData;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StatsActivity extends BaseActivity {

	private AttemptService _attemptService;
	private AlertDialog.Builder _alertDialog;
	private StatsAdapter statsAdapter;
	private boolean _showAllStats;
	private UserSQLiteOpenHelper _userHelper;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);

		// Create the _attemptService
		_userHelper = new UserSQLiteOpenHelper(
				this);
		try {
			// On failure the exception is printed and _attemptService is left null.
			_attemptService = new AttemptService(_userHelper.getAttemptDao(),
					getHelper().getProblemTypeDao());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// Create the dialog for clearing
		_alertDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Clear all data?")
				.setMessage("This will erase all user statistics. Are you sure?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					// Runs only for Yes; the No button has a null listener, so it just dismisses
					// the dialog.
					public void onClick(DialogInterface dialog, int which) {
						_attemptService.clearAllAttempts();
						startActivity(StatsActivity.this, MainActivity.class);
					}
				}).setNegativeButton("No", null);

		// Get the bundled data
		Bundle data = getIntent().getExtras();
		// This cast is what the method's SuppressWarnings covers; the extra must hold an ArrayList
		// of StatsData.
		ArrayList<StatsData> statsData = (ArrayList<StatsData>) data
				.getSerializable("endQuizData");
		_showAllStats = data.getBoolean("showAllStats");

		// Create the adapter
		statsAdapter = new StatsAdapter(this, R.layout.typestats, statsData);
		ListView myList = (ListView) findViewById(R.id.StatsList);
		myList.setAdapter(statsAdapter);

		// Setup the listener for when they select a type of equation.
		myList.setOnItemClickListener(selectTypeListener);
		
		// Add the buttons
		if (_showAllStats) {
			// In all-stats mode the continue button is relabelled and reused to clear the data.
			setButtonText(R.id.ButtonContinue,"Clear");
			setListener(R.id.ButtonContinue, clearListener);
		} else{
			setListener(R.id.ButtonContinue, createBackListener());
		}
		setListener(R.id.ButtonMenu, createNewActivityListener(this, MainActivity.class));
	}

	private AdapterView.OnItemClickListener selectTypeListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// position counts across the whole adapter, but getChildAt indexes only the views on
			// screen, so the first visible position is subtracted; e.g. tapping position 12 with
			// position 10 at the top gives child 2.
			int start = parent.getFirstVisiblePosition();
			int index = position - start;
			View childView = parent.getChildAt(index);
			
			// A null child means the row is not on screen, so no menu is shown.
			if(childView != null) 
			{
				parent.showContextMenuForChild(childView);
			}
			
		}
	};

	private View.OnClickListener clearListener = new View.OnClickListener() {
		public void onClick(View v) {
			_alertDialog.show();
		}
	};

	/**
	 * Appends a percent sign to the given string; e.g. "75" is shown as "75%".
	 */
	public void setCorrectPercentage(View v, String percentage) {
		TextView percentageLabel = (TextView) v
				.findViewById(R.id.PercentageCorrect);
		percentageLabel.setText(percentage + "%");
	}

	private void setLabelText(View v, int id, String value) {
		TextView label = (TextView) v.findViewById(id);
		label.setText(value);
	}

	private class StatsAdapter extends ArrayAdapter<StatsData> {

		private ArrayList<StatsData> items;

		public StatsAdapter(Context context, int textViewResourceId,
				List<StatsData> objects) {
			super(context, textViewResourceId, objects);
			// The cast requires the list passed in to be an ArrayList; the adapter and this field
			// refer to the same list.
			this.items = (ArrayList<StatsData>) objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when the ListView supplies one and inflates the row
			// layout only when it does not.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.typestats, parent, false);
			}

			StatsData o = items.get(position);
			// A null entry leaves the row's labels untouched, so a recycled view keeps the text of
			// the row it showed before.
			if (o != null) {
				// set the title
				setLabelText(v, R.id.ProblemType, o.getProblemType().Concept);
				// set number correct
				setLabelText(v, R.id.NumCorrect, "Right: " + o.getNumCorrect());
				// set number incorrect
				setLabelText(v, R.id.NumIncorrect, "Wrong: "+ o.getNumIncorrect());
				// set percentage correct
				setCorrectPercentage(v, o.getPercentageCorrect());
			}

			return v;
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
	}
	
	@Override
	protected void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy()
	{
	   super.onDestroy();
	   // Closes the user helper opened in onCreate.
	   _userHelper.close();
	}
}
