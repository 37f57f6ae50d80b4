/*
 * Receives each uncaught crash along with the previously installed handler, thread and throwable.
 */
package com.pelleren.interfaces;

public interface PellerenCallback {
	void submitLogs(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
					Thread thread, Throwable ex);
}
