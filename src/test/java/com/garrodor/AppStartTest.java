/*
 * Checks database extraction at start, its failure path, and that the manifest launcher is
 * MainActivity with its three labelled buttons.
 */
package com.garrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Button;

import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartExtractsTheDatabaseAndALaterStartLeavesItAlone() throws Exception {
		File database = app.getDatabasePath("equations.mp3");
		// Over 1000 bytes shows a real database arrived before any test code ran.
		assertTrue("MyApplication.onCreate unzipped the bundled database", database.length() > 1000);

		// Overwritten with one byte; if the call extracted again, the length would no longer be
		// one.
		Files.write(database.toPath(), new byte[] { 42 });
		DbUtils.createDatabaseIfNotExists(app);
		assertEquals(1, database.length());
	}

	@Test(expected = IOException.class)
	public void aFailedExtractionIsAnIOException() throws Exception {
		// Points the database path into a folder that does not exist, so extraction is expected to
		// fail and surface as an IOException.
		Context noDatabaseFolder = new ContextWrapper(app) {
			@Override
			public File getDatabasePath(String name) {
				return new File(app.getCacheDir(), "no/such/folder/" + name);
			}
		};
		DbUtils.createDatabaseIfNotExists(noDatabaseFolder);
	}

	@Test
	public void theLauncherOpensTheMainScreenWithItsButtons() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest launcher must be MainActivity, not just any activity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// setup runs create, start and resume, so onCreate has bound the buttons.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Practice", ((Button) main.findViewById(R.id.ButtonPractice)).getText().toString());
		assertEquals("Stats", ((Button) main.findViewById(R.id.ButtonStats)).getText().toString());
		assertEquals("Feedback", ((Button) main.findViewById(R.id.ButtonFeedback)).getText().toString());
	}
}
