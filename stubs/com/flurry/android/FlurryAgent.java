/*
 * Stand-in for the Flurry analytics SDK (an outside analytics service, not rebuilt here): the four
 * calls the screens make, which record nothing and send nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}

	public static void logEvent(String eventName) {
	}
}
