/*
 * Base screen that ties each activity extending it to the equations database helper through
 * ORMLite, and offers shortcuts for moving between screens and filling in views by id. The static
 * block registers a factory so the helper ORMLite opens for these activities is an
 * EquationsSQLiteOpenHelper on equations.db. Listener builders wrap the navigation methods so a
 * button can start a screen, pass one Serializable extra, or finish the current screen. The view
 * setters look views up by id and cast them, and setupSpinner fills a spinner with enum constant
 * names.
 */
package com.garrodor.quizframework.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.garrodor.quizframework.data.EquationsSQLiteOpenHelper;

import java.io.Serializable;

public class BaseActivity extends OrmLiteBaseActivity<EquationsSQLiteOpenHelper> {

    static {
        // Runs when the class loads, ahead of any activity's onCreate, so ORMLite's helper lookup
        // goes through this factory.
        OpenHelperManager.setOpenHelperFactory(new OpenHelperManager.SqliteOpenHelperFactory() {
            @Override
            public OrmLiteSqliteOpenHelper getHelper(Context context) {
                return new EquationsSQLiteOpenHelper(context, "equations.db");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Captures both classes; each click starts a new instance of newScreen without finishing the
     * current one.
     */
    public android.view.View.OnClickListener createNewActivityListener(final Context currentScreen, final Class<?> newScreen)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentScreen, newScreen);
                startActivity(intent);
            }
        };
    }

    /**
     * The Serializable is captured by reference when the listener is built and put into the Intent
     * under name on each click.
     */
    public View.OnClickListener createListener(final Context currentScreen, final Class<?> newScreen, final String name, final Serializable data)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivityWithData(currentScreen, newScreen, name, data);
            }
        };
    }

    public void startActivityWithData(Context currentScreen, Class<?> newScreen, final String name, final Serializable data) {
        Intent intent = new Intent(currentScreen, newScreen);
        intent.putExtra(name,data);
        startActivity(intent);
    }

    public void startActivity(Context currentScreen, Class<?> newScreen) {
        Intent intent = new Intent(currentScreen, newScreen);
        startActivity(intent);
    }



    /**
     * Finishes the activity the listener was built on, returning to the one below it on the back
     * stack.
     */
    public View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        };
    }

    /**
     * Unlike the radio button and text view setters, this one and the two below assume the view
     * exists; a missing id makes findViewById return null and the call throw NullPointerException,
     * and a view of another type throws ClassCastException.
     */
    public void setEditText(int id, String text) {
        EditText box = (EditText)findViewById(id);
        box.setText(text);
    }

    public void setButtonText(int id, String text) {
        Button button = (Button)findViewById(id);
        button.setText(text);
    }

    public void setListener(int id, android.view.View.OnClickListener listener) {
        Button button = (Button)findViewById(id);
        button.setOnClickListener(listener);
    }

    public void setRadioButtonText(final int id, final String text) {
        RadioButton button = (RadioButton) findViewById(id);
        if (button != null) {
            button.setText(text);
        }
    }

    public void setTextViewText(final int id, final String text) {
        TextView textView = (TextView) findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Uses name(), not toString(), so the labels are the declared constant names; for example
     * {RED, BLUE} gives ["RED", "BLUE"].
     */
    public static <T extends Enum<T>> String[] enumNameToStringArray(T[] values) {
        String[] result = new String[values.length];
        int i = 0;
        for (T value : values) {
            result[i++] = value.name();
        }
        return result;
    }


    public <T extends Enum<T>> void setupSpinner(int spinnerID, T[] values) {
        setupSpinner(spinnerID, enumNameToStringArray(values));
    }

    private void setupSpinner(int spinnerID, String[] values) {
        Spinner spinner = (Spinner) findViewById(spinnerID);

        ArrayAdapter<String> types = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, values);

        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(types);
    }

    public void hideButton(int buttonId){
        Button button = (Button)findViewById(buttonId);
        button.setVisibility(View.GONE);
    }
}
