/*
 * Runs one practice session and serves as the screen for ProblemPresenter. onCreate reads the
 * PracticeView passed in the intent and picks concepts from it: all of them, those in a category,
 * or just the one. It then builds the presenter and shows the first problem. Answer buttons are
 * created one per choice and forward their index to the presenter. showAnswered and showUnanswered
 * switch between the Work Problem button and the Steps/Next buttons. The user database helper is
 * opened in onCreate and closed in onDestroy.
 */
package com.garrodor.algebratutor.problem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garrodor.AchievementService;
import com.garrodor.BaseActivity;
import com.garrodor.algebra.Equation;
import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.data.equations.EquationService;
import com.garrodor.algebratutor.showwork.ShowWorkActivity;
import com.garrodor.algebratutor.solution.SolutionActivity;
import com.garrodor.algebratutor.stats.StatsActivity;
import com.garrodor.quizframework.data.Concept;
import com.garrodor.quizframework.data.PracticeView;
import com.garrodor.quizframework.data.user.AttemptService;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProblemActivity extends BaseActivity implements IProblemScreen {

    /**
     * Null until every query in onCreate succeeds, which is why the Next listener checks it.
     */
    private ProblemPresenter _problemPresenter;
    private PracticeView _practiceView;
    /**
     * Stays null if the attempt DAO cannot be obtained; it is passed to the presenter either way.
     */
    private AchievementService _achievementService;
    /**
     * This activity owns the user-data helper and closes it in onDestroy.
     */
    private UserSQLiteOpenHelper _userHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem);
        _userHelper = new UserSQLiteOpenHelper(this);
        try {
            _achievementService = new AchievementService(new AttemptService(_userHelper.getAttemptDao(),getHelper().getProblemTypeDao()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        _practiceView = (PracticeView) getIntent().getExtras().getSerializable("practiceView");
        Button nextButton = (Button) findViewById(R.id.ButtonNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (_problemPresenter != null) {
                    _problemPresenter.nextProblem();
                }
            }
        });
        ArrayList<Concept> problemTypes = new ArrayList<Concept>();
        try {
            Dao<Concept, Object> problemTypeDao = getHelper().getProblemTypeDao();
            // "All" is matched case-insensitively before the category test, so that row loads
            // every concept whatever its IsCategory flag.
            if(_practiceView.Display.equalsIgnoreCase("All")){
                problemTypes = (ArrayList<Concept>) problemTypeDao.queryForAll();
            } else if(_practiceView.IsCategory){
                // A category row's own id selects the concepts whose categoryId column equals it.
                UUID categoryId = _practiceView.getId();
                QueryBuilder<Concept, Object> queryBuilder = problemTypeDao.queryBuilder();
                queryBuilder.where().eq("categoryId", categoryId);
                PreparedQuery<Concept> preparedQuery = queryBuilder.prepare();
                problemTypes = (ArrayList<Concept>) problemTypeDao.query(preparedQuery);
            }
            else {
                // A single, non-category entry becomes a one-concept list.
                problemTypes.add(new Concept(_practiceView));
            }
            setTitle(_practiceView.Display);
            // The presenter is only created if every query succeeds; after a SQLException Next
            // does nothing and the other buttons get no listener.
            _problemPresenter = new ProblemPresenter(this, problemTypes,new EquationService(getHelper().getProblemDao()), _achievementService);
            // The first problem is displayed right after the presenter exists, before the other
            // buttons get listeners.
            _problemPresenter.showProblem();
            setListener(R.id.ButtonWorkProblem,showWorkListener);
            setListener(R.id.endProblems, statsListener);
            setListener(R.id.ViewSteps, viewStepListener);
        } catch (SQLException ex){
            ex.printStackTrace();
        }

    }
    public void setDirections(String directions) {
        setTextViewText(R.id.TextDirections, directions);
    }
    public void setEquationDisplay(String text) {
        setTextViewText(R.id.TextView01, text);
    }
    public int getSelectedAnswer() {
        return 0;
    }
    public void clearAnswer() {
    }
    public void hideResult() {
    }
    @Override protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onPageView();
    }
    @Override protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        _userHelper.close();
    }
    /**
     * Old buttons are removed first, so child i of the layout is always answer choice i;
     * setCorrect and setIncorrect rely on that mapping.
     */
    public void setAnswers(ArrayList<String> possibleAnswers) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAnswers);
        layout.removeAllViews();
        int index = 0;
        for (final String ans : possibleAnswers) {
            // The post-increment gives the first choice index 0. For choices "2", "3", "5",
            // tapping "5" sends 2.
            final int indexValue = index++;
            addButton(layout, ans ,indexValue);
        }
    }

    private void addButton(LinearLayout layout, String ans, final int indexValue) {
        Button button = new Button(this);
        button.setText(ans);
        button.setTextSize(20);
        button.setTextColor(Color.BLACK);
        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonanswer));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The presenter ignores this tap once the problem is answered.
                _problemPresenter.answerProblem(indexValue);
            }
        });
        layout.addView(button);
    }

    public void setCorrect(List<Integer> answerIndexes) {
        // Each index in the list gets the correct-answer background, so more than one button can
        // be marked.
        for (int index : answerIndexes) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAnswers);
            Button button = (Button) layout.getChildAt(index);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttoncorrect));
        }
    }
    public void setIncorrect(int selectedAnswerIndex) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAnswers);
        // The chosen button gets the incorrect background on top of the correct marks already
        // drawn.
        Button button = (Button) layout.getChildAt(selectedAnswerIndex);
        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonincorrect));
    }
    /**
     * After an answer, Steps and Next appear and Work Problem is hidden. showUnanswered reverses
     * this for each new problem.
     */
    public void showAnswered() {
        Button buttonSteps = (Button) findViewById(R.id.ViewSteps);
        buttonSteps.setVisibility(Button.VISIBLE);
        Button buttonNext = (Button) findViewById(R.id.ButtonNext);
        buttonNext.setVisibility(Button.VISIBLE);
        Button buttonWork = (Button) findViewById(R.id.ButtonWorkProblem);
        buttonWork.setVisibility(Button.GONE);
    }
    public void showUnanswered() {
        Button buttonSteps = (Button) findViewById(R.id.ViewSteps);
        buttonSteps.setVisibility(Button.GONE);
        Button buttonNext = (Button) findViewById(R.id.ButtonNext);
        buttonNext.setVisibility(Button.GONE);
        Button buttonWork = (Button) findViewById(R.id.ButtonWorkProblem);
        buttonWork.setVisibility(Button.VISIBLE);
    }

    private View.OnClickListener viewStepListener = new View.OnClickListener() {
        public void onClick(final View v) {
            Intent myIntent = new Intent(ProblemActivity.this,SolutionActivity.class);
            Equation equation = _problemPresenter.getEquation();
            List<String> stepsList = equation.getSteps();
            // The steps are copied because putStringArrayListExtra only takes an ArrayList.
            ArrayList<String> arrayList = new ArrayList<String>(stepsList);
            myIntent.putStringArrayListExtra("equationSteps", arrayList);
            startActivity(myIntent);
        }
    };

    private View.OnClickListener showWorkListener = new View.OnClickListener() {
        public void onClick(final View v) {

            Equation equation = _problemPresenter.getEquation();
            // The current equation is passed under the key "equation" so the other screen can work
            // it.
            startActivityWithData(ProblemActivity.this, ShowWorkActivity.class, "equation", equation);
        }
    };

    private View.OnClickListener statsListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Stats for every problem in this session go under "endQuizData".
            startActivityWithData(ProblemActivity.this, StatsActivity.class, "endQuizData", _problemPresenter.getStatsData());
         }
    };
}
