/*
 * Part of the stand-in for ormlite-android of the ORMLite 4.9 era (not served by Maven Central):
 * Android's SQLite as an ORMLite database type. It needs no JDBC driver or URL.
 */
package com.j256.ormlite.android;

import com.j256.ormlite.db.BaseSqliteDatabaseType;

public class SqliteAndroidDatabaseType extends BaseSqliteDatabaseType {

	public boolean isDatabaseUrlThisType(String url, String dbTypePart) {
		return false;
	}

	@Override
	protected String getDriverClassName() {
		return null;
	}

	@Override
	public void loadDriver() {
		// Android's SQLite is built in
	}
}
