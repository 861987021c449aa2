/*
 * Robolectric tests of analytics uploads. The SDK activity is started the way the pay entry point
 * starts it, events land in EventDatabase, and pausing the activity posts them to StatsServer.
 * drain synchronizes with the background looper and the uploading flag of Analytics, so every
 * assertion about stored events or posts must follow a drain. Analytics keeps static state, which
 * is why tearDown puts the global handler and endpoint back.
 */
package com.dallanex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dallanex.db.EventDatabase;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.DallanexQuickPay;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	private StatsServer stats;
	private Thread.UncaughtExceptionHandler defaultHandler;

	@Before
	public void setUp() throws Exception
	{
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Port 0 lets the system choose a free port, which useStatsServer reads back through
		// port().
		stats = new StatsServer(0).start();
	}

	@After
	public void tearDown()
	{
		stats.stop();
		// The crash test depends on Analytics installing its own default handler. Restoring the
		// saved one keeps that handler out of other tests.
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		// Clearing the endpoint stops a later test from posting to this test's stopped server.
		Analytics.setEndpoint(null);
	}

	/** DallanexActivity as DallanexQuickPay.requestPayWithBind starts it. */
	private ActivityController<DallanexActivity> launch() throws InterruptedException
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The pay call only records an Intent on the host. The SDK activity is then built from
		// that Intent.
		DallanexQuickPay.requestPayWithBind(host, "20240101", "cust01", "0", null, null, 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		ActivityController<DallanexActivity> controller = Robolectric.buildActivity(DallanexActivity.class, intent).setup();
		drain();
		return controller;
	}

	/** Runs the worker's tasks and waits for the answer to an upload in flight. */
	private static void drain() throws InterruptedException
	{
		// The first idle runs queued tasks, which may start an upload on another thread. The loop
		// then waits up to ten seconds for that upload, and the second idle runs whatever its
		// answer posted back.
		shadowOf(Analytics.handler.getLooper()).idle();
		for (long end = System.currentTimeMillis() + 10000; Analytics.uploading && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		shadowOf(Analytics.handler.getLooper()).idle();
	}

	private static List<String> storedEvents(Context context)
	{
		List<String> ids = new ArrayList<String>();
		Cursor cursor = EventDatabase.getInstance(context).queryEvents();
		while (cursor.moveToNext())
			ids.add(cursor.getString(cursor.getColumnIndex("event_identifier")));
		cursor.close();
		return ids;
	}

	private JSONObject lastUpload() throws Exception
	{
		assertFalse(stats.posts.isEmpty());
		StatsServer.Post post = stats.posts.get(stats.posts.size() - 1);
		// Analytics appends /ums/uploadLog to the configured endpoint, so that combined path is
		// what the server records.
		assertEquals("/ums/log/insert.do/ums/uploadLog", post.path);
		return new JSONObject(post.content);
	}

	private void useStatsServer()
	{
		Analytics.setEndpoint("http://m.stats.example:" + stats.port() + "/ums/log/insert.do");
	}

	@Test
	public void launchEventsAreStoredAndClearedOnlyWhenTheServerAnswers0000() throws Exception
	{
		ActivityController<DallanexActivity> controller = launch();
		DallanexActivity activity = controller.get();
		// Launching alone stores both events before any upload is attempted.
		assertTrue(storedEvents(activity).contains("10000010"));
		assertTrue(storedEvents(activity).contains("10000001"));

		useStatsServer();
		Analytics.init(activity, "", null); // no appid: the server answers an error
		controller.pause();
		drain();
		// The empty appid is still posted, and the error answer leaves the events stored.
		assertEquals("", lastUpload().getString("appid"));
		assertTrue(storedEvents(activity).contains("10000001"));

		Analytics.init(activity, "YOUR_ANALYTICS_APP_KEY", null);
		// Resuming and pausing again triggers a second upload, this time with a non-empty appid.
		controller.resume().pause();
		drain();
		assertTrue(lastUpload().getJSONArray("eventInfo").toString().contains("10000001"));
		// Only the 0000 answer deletes the uploaded events from the database.
		assertFalse(storedEvents(activity).contains("10000001"));
	}

	@Test
	public void aFailedPostAndACrashReportAreKeptForTheNextUpload() throws Exception
	{
		ActivityController<DallanexActivity> controller = launch();
		DallanexActivity activity = controller.get();
		int closedPort;
		// Binding a socket and closing it at once yields a port that, in practice, nobody listens
		// on, so the post is refused.
		try (ServerSocket socket = new ServerSocket(0))
		{
			closedPort = socket.getLocalPort();
		}
		Analytics.setEndpoint("http://m.stats.example:" + closedPort + "/ums/log/insert.do");
		// report policy 1: a page time is posted at once, here to a port nobody listens on
		setReportPolicy(activity, 1);
		Analytics.onPageStart(activity, "pageA");
		Analytics.onPageEnd(activity, "pageA");
		drain();
		// Switching back to policy 0 before the crash leaves the later records to the upload on
		// pause.
		setReportPolicy(activity, 0);

		// An uncaught exception on another thread reaches the handler Analytics installed, which
		// stores a crash record.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		crashing.join();

		useStatsServer();
		controller.pause();
		drain();
		JSONObject upload = lastUpload();
		// The page time whose immediate post failed is carried into this upload.
		assertTrue(upload.getJSONArray("pageInfo").toString().contains("\"page\":\"pageA\""));
		JSONArray errors = upload.getJSONArray("errorInfo");
		assertEquals(1, errors.length());
		assertTrue(errors.getJSONObject(0).getString("stacktrace").contains("IllegalStateException: boom"));
		// The crash record carries the last page started before the crash, here pageA.
		assertEquals("pageA", errors.getJSONObject(0).getString("page"));
	}

	private static void setReportPolicy(Context context, int policy)
	{
		// Writes straight into the preferences file that Analytics reads its report policy from.
		// commit makes the value visible before the next call.
		context.getSharedPreferences("ump_agent_online_setting_" + context.getPackageName(), 0).edit()
				.putInt("ump_local_report_policy", policy).commit();
	}
}
