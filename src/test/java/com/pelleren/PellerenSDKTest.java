/*
 * Robolectric tests that start MainActivity, and with it the Pelleren SDK, against a local
 * PellerenServerStandIn whose URL reaches the SDK through the pelleren.server system property.
 * Each test serves a key and opens the activity. It then drives crashes, feedback, connectivity or
 * update messages and checks what the server recorded, the stored preferences, toasts and dialogs.
 * SDK work runs on AsyncTasks and the main looper, so settle() follows each step before asserting.
 * The static PellerenSDK.sInstance, the default uncaught-exception handler and the system property
 * are reset around every test so that nothing carries over.
 */
package com.pelleren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garrodor.algebratutor.R;
import com.garrodor.algebratutor.main.MainActivity;
import com.pelleren.interfaces.PellerenListener;
import com.pelleren.server.PellerenServerStandIn;
import com.pelleren.utils.PellerenError;
import com.pelleren.utils.PellerenUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The Pelleren SDK as MainActivity starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PellerenSDKTest {

	/**
	 * This key is what init sends, as the first test shows. A server built with any other key
	 * refuses it.
	 */
	private static final String KEY = "YOUR_PELLEREN_SECRET_KEY";

	/**
	 * Exceptions that reached the handler installed before the SDK. Their count shows whether the
	 * SDK passed a crash on. The list is copy-on-write because the handler may run on any thread.
	 */
	private final List<Throwable> earlier = new CopyOnWriteArrayList<>();
	private Thread.UncaughtExceptionHandler saved;
	private PellerenServerStandIn server;
	private Context ctx;

	@Before
	public void setUp() {
		// The singleton is static and outlives a test, so it is cleared for MainActivity to start
		// the SDK afresh.
		PellerenSDK.sInstance = null;
		// The handler already in place is kept so tearDown can put it back, rather than leaving
		// the recording handler for later tests.
		saved = Thread.getDefaultUncaughtExceptionHandler();
		// the handler in place before the SDK starts: it only records
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> earlier.add(e));
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(saved);
		if (server != null) server.stop();
		System.clearProperty("pelleren.server");
		PellerenSDK.sInstance = null;
	}

	private void serve(String key) {
		server = new PellerenServerStandIn(0, key);
		server.start();
		// The URL is read only after start() and is published where the SDK looks for its server.
		System.setProperty("pelleren.server", server.getUrl());
	}

	/** Waits for every AsyncTask queued so far (serial executor), then runs the main looper. */
	private static void settle() throws Exception {
		// On the serial executor, a new empty task finishes only after every task queued before
		// it. Idling the main looper then runs the callbacks those tasks posted. Repeating also
		// drains tasks that those callbacks queue in turn.
		for (int i = 0; i < 3; i++) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... v) {
					return null;
				}
			}.execute().get(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static ActivityController<MainActivity> open() throws Exception {
		// setup() takes the activity through create, start and resume, and settle() lets the SDK's
		// startup calls finish.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return c;
	}

	private static void crash(String msg) throws Exception {
		// This calls whichever default handler is current, which is the SDK's once it has started,
		// without killing a thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(msg));
		settle();
	}

	private static AlertDialog pressFeedback(MainActivity main) {
		main.findViewById(R.id.ButtonFeedback).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This gives null when no dialog was ever shown. The tests read that as the SDK offering
		// no feedback dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void pressOk(AlertDialog dialog) throws Exception {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	private static String fullException(JSONObject crash) throws Exception {
		return crash.getJSONObject("crash").getString("full_exception");
	}

	@Test
	public void initRegistersWithServerAndStoresKey() throws Exception {
		serve(KEY);
		open();
		// A fresh install sends exactly one init, marked new_install, carrying device info.
		assertEquals(1, server.getInits().size());
		JSONObject init = server.getInits().get(0);
		assertEquals(KEY, init.getString("secret_key"));
		assertTrue(init.getBoolean("new_install"));
		assertTrue(init.getJSONObject("init").getJSONObject("device_state").has("device_info"));
		assertEquals(KEY, PellerenUtils.readPreference(ctx, "secret_key"));
	}

	@Test
	public void keyRefusedByServerLeavesSdkUnconfigured() throws Exception {
		serve("ANOTHER_KEY");
		MainActivity main = open().get();
		// A refused key is stored as an empty string, and the feedback button then opens no
		// dialog.
		assertEquals("", PellerenUtils.readPreference(ctx, "secret_key"));
		assertNull(pressFeedback(main));
	}

	@Test
	public void crashReachesServerAndDefaultModePassesItOn() throws Exception {
		serve(KEY);
		open();
		crash("boom");
		assertEquals(1, server.getCrashes().size());
		assertTrue(fullException(server.getCrashes().get(0)).contains("boom"));
		// An empty result means no crash was kept on the device, because this one reached the
		// server.
		assertEquals("", PellerenSDK.checkOfflineCrash(ctx));
		// The default mode also hands the crash to the earlier handler.
		assertEquals(1, earlier.size());
		assertEquals("boom", earlier.get(0).getMessage());

		// SILENT mode still reports the crash but no longer passes it on, so the earlier handler's
		// count stays at 1.
		PellerenSDK.sInstance.setCrashReportingMode(PellerenSDK.CrashReportingMode.SILENT);
		crash("quiet");
		assertEquals(2, server.getCrashes().size());
		assertTrue(fullException(server.getCrashes().get(1)).contains("quiet"));
		assertEquals(1, earlier.size());
	}

	@Test
	public void crashKeptOfflineIsSentAtNextStart() throws Exception {
		serve(KEY);
		open();
		// With the server down, the crash cannot be sent and is kept on the device instead.
		server.stop();
		crash("boom");
		assertTrue(PellerenSDK.checkOfflineCrash(ctx).contains("boom"));

		serve(KEY);
		// Clearing the singleton acts like a restart. The key survives in preferences, so startup
		// skips init, sends the kept crash and then clears it.
		PellerenSDK.sInstance = null;
		open();
		assertEquals(0, server.getInits().size()); // stored-key path, no new init
		assertEquals(1, server.getCrashes().size());
		assertTrue(fullException(server.getCrashes().get(0)).contains("boom"));
		assertEquals("", PellerenSDK.checkOfflineCrash(ctx));
	}

	@Test
	public void feedbackFromDialogReachesServerWithCategory() throws Exception {
		serve(KEY);
		MainActivity main = open().get();
		AlertDialog dialog = pressFeedback(main);
		View root = dialog.getWindow().getDecorView();
		((EditText) root.findViewWithTag("pellerenFeedback")).setText("more equations");
		((EditText) root.findViewWithTag("pellerenFeedbackEmail")).setText("a@b.c");
		((RadioGroup) root.findViewWithTag("pellerenOptionsGroup")).check(11);
		pressOk(dialog);
		assertEquals(1, server.getFeedback().size());
		JSONObject fb = server.getFeedback().get(0).getJSONObject("feedback");
		assertEquals("more equations", fb.getString("text"));
		assertEquals("a@b.c", fb.getString("email"));
		// The radio option checked above must arrive as the tag "feature".
		assertEquals("feature", fb.getString("tag"));
		assertEquals("feedback submitted successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		serve(KEY);
		MainActivity main = open().get();
		// OK is pressed with every field left empty. The refusal is a toast, and nothing is sent.
		pressOk(pressFeedback(main));
		assertEquals("Please enter valid feedback.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getFeedback().size());
	}

	@Test
	public void failedFeedbackIsReportedOnceOnTheMainThread() throws Exception {
		serve(KEY);
		open();
		// Stopping the server makes the submission fail.
		server.stop();
		List<Thread> errors = new CopyOnWriteArrayList<>();
		PellerenSDK.sInstance.submitFeedback(new PellerenListener() {
			public void onPellerenError(PellerenError error) {
				errors.add(Thread.currentThread());
			}

			public void onPellerenActionCompleted() {
			}
		}, "a@b.c", "more equations", PellerenSDK.PellerenFeedbackCategory.BUG, false);
		settle();
		assertEquals(1, errors.size());
		// The failure reaches the listener exactly once and on the main thread, so a listener may
		// touch views.
		assertSame(Looper.getMainLooper().getThread(), errors.get(0));
	}

	@Test
	public void wifiAloneCountsAsConnected() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Mobile is removed and only Wi-Fi is connected. getConnevtivityStatus must still report
		// true.
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(PellerenUtils.getConnevtivityStatus(ctx));
	}

	@Test
	public void updateDialogOffersDismissUnlessForced() throws Exception {
		serve(KEY);
		JSONObject msg = new JSONObject().put("message_title", "New version").put("message", "Get it")
				.put("target_url", "market://details?id=x").put("force_market_open", false);
		// The server hands out this update message. The dialog appears only after the resume
		// below.
		server.setUpdate(msg);
		ActivityController<MainActivity> c = open();
		c.pause().resume(); // the key is set now, so the receiver registers
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Dismiss", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// A message that is not forced offers Dismiss and can be cancelled.
		assertTrue(shadowOf(dialog).isCancelable());

		// put changes msg itself, so the same message is now served as forced.
		server.setUpdate(msg.put("force_market_open", true));
		c.pause().resume();
		settle();
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		// A new dialog is built for the forced message rather than reusing the first.
		assertNotSame(dialog, forced);
		assertTrue(forced.isShowing());
		Button dismiss = forced.getButton(AlertDialog.BUTTON_NEGATIVE);
		// A forced update leaves Dismiss either absent or hidden, and the dialog cannot be
		// cancelled.
		assertTrue(dismiss == null || dismiss.getVisibility() != View.VISIBLE);
		assertFalse(shadowOf(forced).isCancelable());
		forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Update opens target_url in a new activity, and the forced case also finishes
		// MainActivity.
		assertEquals("market://details?id=x", shadowOf(c.get()).getNextStartedActivity().getDataString());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void withoutServerNothingBreaks() throws Exception {
		serve(KEY);
		server.stop(); // a dead port
		MainActivity main = open().get();
		// Init never succeeded, so no key is stored and no feedback dialog appears.
		assertNull(pressFeedback(main));
		assertEquals("", PellerenUtils.readPreference(ctx, "secret_key"));
		assertTrue(earlier.isEmpty()); // no background task died
	}
}
