package com.garrodor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.garrodor.quizframework.data.EquationsSQLiteOpenHelper;

import java.io.Serializable;

public class BaseActivity extends OrmLiteBaseActivity<EquationsSQLiteOpenHelper> {
	static {
		// Runs once when the class loads, so every activity extending this class gets its helper
		// from this factory when OrmLite asks for one.
		OpenHelperManager.setOpenHelperFactory(new OpenHelperManager.SqliteOpenHelperFactory() {
			@Override
			public OrmLiteSqliteOpenHelper getHelper(Context context) {
				return new EquationsSQLiteOpenHelper(context, "equations.mp3");
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the analytics session opened in onStart, keeping the two calls paired.
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	/**
	 * Starts newScreen with no extras each time the view is clicked.
	 */
	public View.OnClickListener createNewActivityListener(final Context currentScreen, final Class<?> newScreen) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(currentScreen, newScreen);

				BaseActivity.this.startActivity(intent);
			}
		};
	}

	/**
	 * Creates a listener which will start a new activity
	 * @param currentScreen The current screen
	 * @param newScreen The new screen to navigate to
	 * @param name The name of the extra data to pass to the new activity
	 * @param data The object to pass to the new activity
	 * @return Listener
	 */
	public View.OnClickListener createListener(final Context currentScreen, final Class<?> newScreen, final String name, final Serializable data) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				BaseActivity.this.startActivityWithData(currentScreen, newScreen, name, data);
			}
		};
	}

	/**
	 * Start a new activity which passes along the data
	 * @param currentScreen The current screen
	 * @param newScreen The new screen to navigate to
	 * @param name The name of the extra data to pass to the new activity
	 * @param data The object to pass to the new activity
	 */
	public void startActivityWithData(final Context currentScreen, final Class<?> newScreen, String name, Serializable data) {
		Intent intent = new Intent(currentScreen, newScreen);
		// The receiving activity must read the extra under this same name.
		intent.putExtra(name, data);

		startActivity(intent);
	}

	public void startActivity(final Context currentScreen, final Class<?> newScreen) {
		Intent intent = new Intent(currentScreen, newScreen);

		startActivity(intent);
	}

	public View.OnClickListener createBackListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
	}

	/**
	 * The id must exist in the current layout; otherwise the cast result is null and setText
	 * throws.
	 */
	public void setEditText(int id, String text) {
		EditText box = (EditText) findViewById(id);
		box.setText(text);
	}

	public void setButtonText(int id, String text) {
		Button button = (Button) findViewById(id);
		button.setText(text);
	}

	/**
	 * The same missing-id rule as setEditText applies.
	 */
	public void setListener(int id, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setOnClickListener(listener);
	}

	/**
	 * Unlike setEditText, a missing view is skipped silently.
	 */
	public void setRadioButtonText(int id, String text) {
		RadioButton button = (RadioButton) findViewById(id);
		if (button != null) {
			button.setText(text);
		}
	}

	public void setTextViewText(int id, String text) {
		TextView textView = (TextView) findViewById(id);
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Names follow array order, so for T.values() index i holds the constant with ordinal i, and a
	 * spinner position p maps back to values()[p].
	 */
	public static <T extends Enum<T>> String[] enumNameToStringArray(T[] t) {
		String[] strArray = new String[t.length];
		int i = 0;

		for (T item : t) {
			strArray[i++] = item.name();
		}
		return strArray;
	}

	public <T extends Enum<T>> void setupSpinner(int spinnerID, T[] t) {
		setupSpinner(spinnerID, enumNameToStringArray(t));
	}

	private void setupSpinner(int spinnerID, String[] stringArray) {
		Spinner spinner = (Spinner) findViewById(spinnerID);

		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<String> types = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, stringArray);

		// Specify the layout to use when the list of choices appears
		types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		spinner.setAdapter(types);
	}

	public void hideButton(int buttonId) {
		Button button = (Button) findViewById(buttonId);
		// GONE also frees the button's layout space, unlike INVISIBLE.
		button.setVisibility(View.GONE);
	}
}
