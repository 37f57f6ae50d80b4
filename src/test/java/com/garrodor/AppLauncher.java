/*
 * Runs the app once end to end: starts a local Pelleren server, points the SDK at it through the
 * pelleren.server property, builds whatever activity the manifest names as launcher, waits for
 * background work, then prints the visible text tree and how many start requests the server saw.
 */
package com.garrodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelleren.server.PellerenServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (not a test; README: mvn -q test -Dtest=AppLauncher): brings up the Pelleren
 * server stand-in, then, under Robolectric, the application named in the manifest and its
 * launcher activity, and prints what the launcher screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		PellerenServerStandIn server = new PellerenServerStandIn(0, "YOUR_PELLEREN_SECRET_KEY");
		server.start();
		// Set before the activity is built, since PellerenNetworkUtils reads it on each request.
		System.setProperty("pelleren.server", server.getUrl());
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Taken from the manifest, so a changed launcher is followed without editing this
			// class.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
			// let the SDK's start finish its background work
			new AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... none) {
					return null;
				}
			}.execute().get(20, TimeUnit.SECONDS);
			// AsyncTask runs tasks one at a time, so the empty task above finishes only after
			// earlier ones; idle then runs their main-thread callbacks.
			shadowOf(Looper.getMainLooper()).idle();

			System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + " started "
					+ launcher.getSimpleName() + ": \"" + screen.getTitle() + "\"");
			print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
			System.out.println("== Pelleren server stand-in at " + server.getUrl() + " registered "
					+ server.getInits().size() + " start(s)");
		} finally {
			// Cleared in finally so later code in the same JVM falls back to the default server.
			server.stop();
			System.clearProperty("pelleren.server");
		}
	}

	private static void print(View view, String indent) {
		// A hidden view hides its whole subtree. Buttons are TextViews and print as such; other
		// leaf views print nothing, and the indent stays flat.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
