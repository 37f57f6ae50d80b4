/*
 * Stand-in for ormlite-android's OrmLiteSqliteOpenHelper of the ORMLite 4.9 era (not served by
 * Maven Central): an SQLiteOpenHelper that gives ORMLite core a connection source over its
 * database and passes that source to the create and upgrade callbacks.
 */
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.SqliteConnectionSource;
import com.j256.ormlite.support.ConnectionSource;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

	private final SqliteConnectionSource connectionSource = new SqliteConnectionSource(this);

	public OrmLiteSqliteOpenHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

	public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion);

	@Override
	public final void onCreate(SQLiteDatabase database) {
		onCreate(database, connectionSource);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		onUpgrade(database, connectionSource, oldVersion, newVersion);
	}

	public ConnectionSource getConnectionSource() {
		return connectionSource;
	}
}
