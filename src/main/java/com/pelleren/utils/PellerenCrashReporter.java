package com.pelleren.utils;

import android.content.Context;

import com.pelleren.interfaces.PellerenCallback;

/**
 * Uncaught exception handler that forwards crashes to a PellerenCallback; init must run before any
 * crash reaches it.
 */
public class PellerenCrashReporter implements
		java.lang.Thread.UncaughtExceptionHandler {

	/**
	 * Default handler that was in place before init ran; it is handed to the callback with each
	 * crash.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;
	PellerenCallback errorCallback;
	Context context;

	// installs this reporter as the default handler, keeping the previous one
	public void init(Context context, PellerenCallback callback) {
		this.context = context;
		this.errorCallback = callback;
		// Keep the earlier default handler before replacing it, since it cannot be read back
		// afterwards; it may be null.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	public void uncaughtException(Thread thread, Throwable ex) {
		// Every uncaught exception goes only to the callback; the previous handler is called only
		// if the callback passes it on, and a null callback throws here.
		errorCallback.submitLogs(previousHandler, thread, ex);
	}
}
