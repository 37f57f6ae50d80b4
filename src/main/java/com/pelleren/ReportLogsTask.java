package com.pelleren;

import android.os.AsyncTask;

import com.pelleren.utils.PellerenError;
import com.pelleren.utils.PellerenUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;

/**
 * Reports one uncaught exception in the background: builds the crash report, keeps it in the
 * offline trace file and uploads it, which clears the file on success (a failed upload leaves it
 * for the next start). In DEFAULT mode the crash is then handed on to the earlier handler.
 */
class ReportLogsTask extends AsyncTask<Void, Void, Void> {

	private final PellerenSDK sdk;
	private final Throwable throwable;
	private final Thread.UncaughtExceptionHandler earlierHandler;
	private final Thread thread;

	ReportLogsTask(PellerenSDK sdk, Throwable throwable, Thread.UncaughtExceptionHandler earlierHandler, Thread thread){
		this.sdk = sdk;
		this.throwable = throwable;
		this.earlierHandler = earlierHandler;
		this.thread = thread;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			StringWriter trace = new StringWriter();
			throwable.printStackTrace(new PrintWriter(trace));
			// These defaults stand when the throwable has no frames, so every report field is
			// always filled.
			String fileName = "unknown";
			String className = "unknown";
			String method = "unknown";
			int lineNo = 0;
			StackTraceElement[] frames = throwable.getStackTrace();
			// getStackTrace can return an empty array, for example when the throwable was built
			// without a stack trace.
			if(frames != null && frames.length > 0){
				StackTraceElement top = frames[0];
				// The file name can be null for some frames. The class and method names cannot be
				// null.
				if(top.getFileName() != null){
					fileName = top.getFileName();
				}
				className = top.getClassName();
				method = top.getMethodName();
				// This is negative when the line is not known, and it is passed on unchanged.
				lineNo = top.getLineNumber();
			}
			String report = sdk.getCrashReportJSON(trace.toString(), fileName, className, method, lineNo);
			// The report is written before the upload, so it survives a failed upload or the
			// process ending.
			sdk.writeToOfflineCrash(report);
			sdk.submitCrashes();
		} catch (JSONException e) {
			// Errors here are only logged, and the finally block still hands the crash on.
			PellerenUtils.writelog("crashreport:JSONException");
		} catch (PellerenError e) {
			PellerenUtils.writelog("crashreport:" + e.getMessage());
		} finally {
			// Handed on here and not in onPostExecute: a crashed main thread has no looper left.
			if(sdk.defaultReportingMode == PellerenSDK.CrashReportingMode.DEFAULT && earlierHandler != null){
				earlierHandler.uncaughtException(thread, throwable);
			}
		}
		return null;
	}
}
