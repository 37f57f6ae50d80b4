/*
 * Shows the list of practice types and opens a quiz for the row the user taps. onCreate adds a
 * "Loading..." placeholder as the list's empty view and starts LoadTypesTask. That task reads the
 * practice types on a worker thread, then installs PracticeAdapter and the click listener on the
 * UI thread. The adapter draws category rows large and bold and other rows indented and smaller. A
 * row click logs a FlurryAgent event and starts ProblemActivity with that PracticeView. The
 * analytics session opens in onStart and closes in onStop.
 */
package com.garrodor.algebratutor.practice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.garrodor.BaseActivity;
import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.problem.ProblemActivity;
import com.garrodor.quizframework.data.PracticeService;
import com.garrodor.quizframework.data.PracticeView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PracticeActivity extends BaseActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice);

        final ListView myList = (ListView) findViewById(R.id.ListView01);
        final TextView emptyView = new TextView(getApplicationContext());
        // The placeholder fills the list area, its text centered, while rows load.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        emptyView.setText("Loading...");
        emptyView.setTextSize(20);
        // The ListView controls this view's visibility: it shows the placeholder while there is no
        // adapter or the adapter is empty. If the loaded list is empty, "Loading..." stays on
        // screen.
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup)myList.getParent()).addView(emptyView);
        myList.setEmptyView(emptyView);

        // execute runs doInBackground on a worker thread and then onPostExecute on the UI thread,
        // so the database read never blocks the screen.
        new LoadTypesTask(this).execute();
	}  
	
	private class LoadTypesTask extends AsyncTask<Integer, Integer, List<PracticeView>> {

        /**
         * The activity itself, used only to build the adapter.
         */
        Context context;

        private LoadTypesTask(Context context){
            this.context=context;
        }

        @Override
        protected List<PracticeView> doInBackground(Integer... integers) {
            // If the DAO cannot be obtained, the task returns an empty list. The adapter is still
            // installed, and the placeholder stays visible.
            PracticeService practiceService = null;
            try {
                practiceService = new PracticeService(PracticeActivity.this.getHelper().getPracticeViewDao());
            } catch (SQLException e) {
                e.printStackTrace();
                return new ArrayList<PracticeView>();
            }
            return practiceService.getAllPracticeTypes();
        }

        @Override
        protected void onPostExecute(List<PracticeView> practices) {

            final PracticeAdapter practiceAdapter = new PracticeAdapter(context, R.layout.practicerow, practices);

            // The list is looked up again here because the task keeps no reference to it.
            final ListView myList = (ListView) findViewById(R.id.ListView01);
            myList.setAdapter(practiceAdapter);
            // Taps only get a listener once data has arrived, so nothing can be selected while
            // loading.
            myList.setOnItemClickListener(selectTypeListener);
        }
    }

	private class PracticeAdapter extends ArrayAdapter<PracticeView> {

		/**
		 * The same list handed to the superclass; getView reads rows from it by position.
		 */
		private ArrayList<PracticeView> items;

		public PracticeAdapter(Context context, int textViewResourceId, List<PracticeView> objects) {
			super(context, textViewResourceId, objects);
			this.items = (ArrayList<PracticeView>) objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row view is reused. A new one is inflated without attaching it, because
			// the ListView adds it itself.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.practicerow, parent, false);
			}
			PracticeView o = items.get(position);
			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				tt.setText(o.Display);
				// Size, typeface and colour are set on every call because a recycled view may
				// carry the other row style. For example, a category "Linear" shows bold at 18,
				// while a non-category "Linear" shows as "    Linear" at 14 in the default face.
				tt.setTextSize(18);
				tt.setTypeface(Typeface.DEFAULT_BOLD);
				tt.setTextColor(Color.WHITE);
				if (!o.IsCategory) {
					tt.setTextSize(14);
					tt.setText("    " + o.Display);
					tt.setTypeface(Typeface.DEFAULT);
				}
			}
			return v;
		}
	}

    private AdapterView.OnItemClickListener selectTypeListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            PracticeView practiceView = (PracticeView) parent.getItemAtPosition(position);
            // The event name is the display text with "Practice" appended; "Fractions" logs
            // "FractionsPractice".
            FlurryAgent.logEvent(practiceView.Display + "Practice");
            // The "practiceView" key must match the one ProblemActivity.onCreate reads with
            // getSerializable.
            startActivityWithData(PracticeActivity.this, ProblemActivity.class, "practiceView", practiceView);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onPageView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
