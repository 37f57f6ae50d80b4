/*
 * Opens the user.db database through ORMLite, builds the Attempt table by hand on first creation,
 * and adds the answer date column on upgrade. getAttemptDao creates the Attempt DAO once and
 * caches it until close clears it.
 */
package com.garrodor.quizframework.data.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UserSQLiteOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "user.db";
    private static final int DATABASE_VERSION = 2;

    private Dao<Attempt,Object> attemptDao = null;


    public UserSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Column names come from the Attempt constants so they match the ORMLite field mapping;
        // isCorrect is stored as INTEGER, which the stats query compares against 1.
        String sql = "CREATE TABLE " + Attempt.TABLE_NAME + " (" +
                "" + Attempt.ID_FIELD_NAME+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "" + Attempt.TYPEID_FIELD_NAME + " TEXT," +
                "" + Attempt.ISCORRECT_FIELD_NAME + " INTEGER," +
                "" + Attempt.ANSWERDATE_FIELD_NAME + " DATE" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        db.beginTransaction();

        try {
            // Adds answerDate whatever oldVersion is; if the ALTER throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the change back.
            final String DATABASE_UPGRADE = "alter table " + Attempt.TABLE_NAME +
                    " ADD COLUMN  " + Attempt.ANSWERDATE_FIELD_NAME
                    + " DATE;";
            db.execSQL(DATABASE_UPGRADE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
   }

    public Dao<Attempt, Object> getAttemptDao() throws SQLException {
        if(attemptDao == null) {
            attemptDao = BaseDaoImpl.createDao(getConnectionSource(), Attempt.class);
        }
        return attemptDao;
    }

    @Override
    public void close(){
        super.close();
        // Clearing the cache makes a later getAttemptDao build a fresh DAO instead of reusing one
        // tied to the closed helper.
        attemptDao = null;
    }
}
