/*
 * Shows a notes screen that starts with the equation string from the launching intent's extras. It
 * puts the cursor after that text and raises the soft keyboard so the user can type their working
 * below it. The keyboard is raised again whenever the device turns to portrait. Each start and
 * stop of the activity opens and closes an analytics session.
 */
package com.garrodor.algebratutor.showwork;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.garrodor.BaseActivity;
import com.garrodor.algebra.Equation;
import com.garrodor.algebratutor.R;

public class ShowWorkActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showwork);

		// get the equation to show in the app
		Equation equation = (Equation) getIntent().getExtras().getSerializable("equation");
		
		// Put the equation string at the top of the notes.
		super.setEditText(R.id.TextNotes, equation.getEquationString()
				+ "\n");

		// Setting the selection to the text length puts the cursor after the trailing newline, so
		// typing begins on the line below the equation.
		EditText textNotes = (EditText) findViewById(R.id.TextNotes);
		Editable etext = textNotes.getText();
		int position = etext.length();
		Selection.setSelection(etext, position);
		
		showKeyboard();
		
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		    showKeyboard();
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	private void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's state, so if it is already showing this call
		// hides it instead of showing it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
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
