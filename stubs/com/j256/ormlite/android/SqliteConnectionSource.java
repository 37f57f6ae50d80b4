/*
 * Part of the stand-in for ormlite-android of the ORMLite 4.9 era (not served by Maven Central):
 * the ORMLite connection source over an SQLiteOpenHelper's database, opened when first asked for.
 */
package com.j256.ormlite.android;

import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

public class SqliteConnectionSource extends BaseConnectionSource {

	private static final Logger logger = LoggerFactory.getLogger(SqliteConnectionSource.class);
	private final SQLiteOpenHelper helper;
	private final DatabaseType databaseType = new SqliteAndroidDatabaseType();

	public SqliteConnectionSource(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public DatabaseConnection getReadOnlyConnection() throws SQLException {
		return getReadWriteConnection();
	}

	public DatabaseConnection getReadWriteConnection() throws SQLException {
		DatabaseConnection saved = getSavedConnection();
		if (saved != null) {
			return saved;
		}
		try {
			return new SqliteConnection(helper.getWritableDatabase());
		} catch (android.database.SQLException e) {
			throw SqliteConnection.sqlException("opening the database", e);
		}
	}

	public void releaseConnection(DatabaseConnection connection) {
		// the helper owns the database, so there is nothing to give back
	}

	public boolean saveSpecialConnection(DatabaseConnection connection) {
		return saveSpecial(connection);
	}

	public void clearSpecialConnection(DatabaseConnection connection) {
		clearSpecial(connection, logger);
	}

	public DatabaseType getDatabaseType() {
		return databaseType;
	}

	public void close() {
		helper.close();
	}
}
