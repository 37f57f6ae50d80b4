/*
 * Stand-in for ormlite-android's OrmLiteBaseActivity of the ORMLite 4.9 era (not served by Maven
 * Central): an Activity that opens its database helper on first use and closes it when destroyed.
 */
package com.j256.ormlite.android.apptools;

import android.app.Activity;

public class OrmLiteBaseActivity<H extends OrmLiteSqliteOpenHelper> extends Activity {

	private H helper;

	@SuppressWarnings("unchecked")
	public synchronized H getHelper() {
		if (helper == null) {
			helper = (H) OpenHelperManager.getHelper(this);
		}
		return helper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (this) {
			if (helper != null) {
				helper.close();
				helper = null;
			}
		}
	}
}
