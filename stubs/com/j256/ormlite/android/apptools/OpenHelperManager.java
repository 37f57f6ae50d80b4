/*
 * Stand-in for ormlite-android's OpenHelperManager of the ORMLite 4.9 era (that library is not
 * served by Maven Central at a version that fits ormlite-core 4.9): hands each activity a helper
 * made by the factory the application registered.
 */
package com.j256.ormlite.android.apptools;

import android.content.Context;

public class OpenHelperManager {

	/**
	 * Makes the helper for a context; the application registers one with setOpenHelperFactory.
	 */
	public interface SqliteOpenHelperFactory {
		OrmLiteSqliteOpenHelper getHelper(Context context);
	}

	private static SqliteOpenHelperFactory factory;

	public static synchronized void setOpenHelperFactory(SqliteOpenHelperFactory openHelperFactory) {
		factory = openHelperFactory;
	}

	public static synchronized OrmLiteSqliteOpenHelper getHelper(Context context) {
		if (factory == null) {
			throw new IllegalStateException("no SqliteOpenHelperFactory has been set");
		}
		return factory.getHelper(context);
	}
}
