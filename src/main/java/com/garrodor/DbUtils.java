package com.garrodor;

import android.content.Context;

import com.garrodor.quizframework.data.DatabaseExtractor;

import java.io.File;
import java.io.IOException;

public class DbUtils {

	/**
	 * The file that BaseActivity's helper opens, and the bundled asset it is unzipped from.
	 */
	private static final String DATABASE_NAME = "equations.mp3";
	private static final String ZIP_NAME = "equations.zip";

	/**
	 * Unzips the bundled equations database on first start only; an existing file is left alone.
	 */
	public static void createDatabaseIfNotExists(Context context) throws IOException {
		// Only the file's presence is checked, so an existing file is never replaced here,
		// whatever its contents.
		File database = context.getDatabasePath(DATABASE_NAME);
		if (database.exists()) {
			return;
		}
		DatabaseExtractor extractor = new DatabaseExtractor(context.getAssets(),
				database.getParent() + File.separator, DATABASE_NAME, ZIP_NAME);
		// A false result becomes an IOException, so a failed first start cannot pass unnoticed.
		if (!extractor.extractDatabase()) {
			throw new IOException("Could not extract " + ZIP_NAME + " to " + database);
		}
	}
}
