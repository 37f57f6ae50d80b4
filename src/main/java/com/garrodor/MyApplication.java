/*
 * At startup, creates the database through DbUtils before the base onCreate runs; an IOException
 * is only printed, so startup goes on.
 */
package com.garrodor;

import android.app.Application;

import java.io.IOException;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		try {
			DbUtils.createDatabaseIfNotExists(getBaseContext());
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
