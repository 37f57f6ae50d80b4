/*
 * Opens the named SQLite database through the ORM helper and hands out DAOs for the lesson,
 * practice, problem, concept and category types. Each DAO is created on first request and cached
 * in a field until close() clears them all. The version stays at 1 and the create and upgrade
 * callbacks are empty, so the schema comes entirely from the database file already on disk.
 */
package com.garrodor.quizframework.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Database helper which provides the DAOs for the app. It neither creates
 * nor upgrades any tables.
 */
public class EquationsSQLiteOpenHelper extends OrmLiteSqliteOpenHelper {

	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;

	/**
	 * databaseName picks which database file is opened; the null argument means the default cursor
	 * factory is used.
	 */
	public EquationsSQLiteOpenHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) 
	{
		// do nothing
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
		// do nothing
	}

	/**
	 * Each DAO field starts null and is filled on first request, so repeated getter calls return
	 * the same DAO until close.
	 */
	private Dao<LessonView, Object> lessonViewDao = null;
	private Dao<PracticeView, Object> practiceViewDao = null;
	private Dao<ProblemView, Object> problemDao = null;
	private Dao<Concept, Object> problemTypeDao = null;
	private Dao<Category, Object> categoryDao = null;

	
	public Dao<LessonView, Object> getLessonViewDao() throws SQLException {
		if (lessonViewDao == null) {
			lessonViewDao = BaseDaoImpl.createDao(getConnectionSource(),
					LessonView.class);
		}
		return lessonViewDao;
	}
	
	public Dao<PracticeView, Object> getPracticeViewDao() throws SQLException {
		if (practiceViewDao == null) {
			practiceViewDao = BaseDaoImpl.createDao(getConnectionSource(),
					PracticeView.class);
		}
		return practiceViewDao;
	}
	
	public Dao<ProblemView, Object> getProblemDao() throws SQLException {
		if (problemDao == null) {
			problemDao = BaseDaoImpl.createDao(getConnectionSource(),
					ProblemView.class);
		}
		return problemDao;
	}

	/**
	 * The problem type DAO maps the Concept class.
	 */
	public Dao<Concept, Object> getProblemTypeDao() throws SQLException {
		if (problemTypeDao == null) {
			problemTypeDao = BaseDaoImpl.createDao(getConnectionSource(),
					Concept.class);
		}
		return problemTypeDao;
	}

	public Dao<Category, Object> getCategoryDao() throws SQLException {
		if (categoryDao == null) {
			categoryDao = BaseDaoImpl.createDao(getConnectionSource(),
					Category.class);
		}
		return categoryDao;
	}
	
	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {
		// Nulling the fields after closing makes the next getter call build a new DAO instead of
		// returning one tied to the closed connection.
		super.close();
		lessonViewDao = null;
		practiceViewDao = null;
		problemDao = null;
		problemTypeDao = null;
		categoryDao = null;
	}

}
