/*
 * Shows a worked solution one row at a time. The step strings come from the intent extras, a
 * presenter decides which row comes next, and this activity draws each row as centred monospace
 * text in a table. Each tap of the next-step button advances the presenter and then scrolls to the
 * bottom. The presenter's finishSteps call hides the button.
 */
package com.garrodor.algebratutor.solution;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.garrodor.BaseActivity;
import com.garrodor.algebratutor.R;

import java.util.ArrayList;

public class SolutionActivity extends BaseActivity implements ISolutionScreen {

	private SolutionPresenter _solutionPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solution);

		// Create the presenter
		ArrayList<String> steps = getIntent().getExtras().
				getStringArrayList("equationSteps");
		// The presenter's constructor calls back into this activity to add the first row, so the
		// layout must already be set by this point.
		_solutionPresenter = new SolutionPresenter(this, steps);
		
		// Setup the button listener
		setListener(R.id.NextStep, nextStepListener);
	}

	private View.OnClickListener nextStepListener = new View.OnClickListener() {
		public void onClick(View v) {
			_solutionPresenter.showNextStep();
			
			final ScrollView s = (ScrollView)findViewById(R.id.ScrollView);
			// The scroll is posted so that it runs after the newly added row has been laid out;
			// scrolling at once could stop short of that row.
			s.post( new Runnable() { 
			    public void run() { 
			        s.fullScroll( ScrollView.FOCUS_DOWN); 
			    } 
			});
		}
	};

	@Override
	public void addResultRow(String formattedString) {
		addRow(formattedString, Color.WHITE);
	}

	@Override
	public void addStepRow(String formattedString) {
		// Step rows are red and result rows white, so the user can tell the two kinds apart.
		addRow(formattedString, Color.RED);
	}

	public void addRow(String formattedString, int color) {
		TableLayout tl = (TableLayout) findViewById(R.id.TableLayout01);

		// Create the TextView
		TextView textView = new TextView(this);
		textView.setTextColor(color);
		textView.setText(formattedString);
		textView.setTextSize(20);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setGravity(Gravity.CENTER);
		tl.addView(textView);
	}

	/**
	 * INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
	 */
	@Override
	public void finishSteps() {
		((Button) findViewById(R.id.NextStep)).setVisibility(View.INVISIBLE);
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
}
