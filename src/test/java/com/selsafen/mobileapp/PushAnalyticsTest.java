/*
 * Covers push registration, incoming push notifications and the Google Analytics hits that screens
 * send. Registration is checked through the server's devices list and the "MainActivity" shared
 * preferences, which hold the registration id and the app version. Push tests broadcast a RECEIVE
 * intent and then run the GcmIntentService it started by hand. Analytics tests read
 * GAServiceProxy's stored hits, keyed by Measurement Protocol parameters, after freshTracker has
 * reset the EasyTracker singleton and cleared those hits before each test.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceProxy;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.utility.GcmIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PushAnalyticsTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshTracker() throws Exception {
		// The tracker singleton counts started screens; other tests leave theirs started.
		Field instance = EasyTracker.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Nulling the private static field through reflection means no screen count carries over
		// from an earlier test.
		instance.set(null, null);
		GAServiceProxy.getStoredHits().clear();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
	}

	private void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	@Test
	public void firstStartSendsThePushIdToTheServer() throws Exception {
		start();
		assertEquals(1, server.devices.length());
		JSONObject device = server.devices.getJSONObject(0);
		// The posted id must equal the one stored locally, and restaurant_id must be the API key
		// from UserPreferences.
		assertEquals(prefs().getString("registration_id", null), device.getString("registeration_id"));
		assertEquals(new UserPreferences(app).getApiKey(), device.getString("restaurant_id"));
		assertEquals(1, prefs().getInt("appVersion", 0));
	}

	@Test
	public void laterStartsRegisterAgainOnlyAfterAnAppVersionChange() {
		start();
		String first = prefs().getString("registration_id", null);
		start();
		// A second start with the stored app version unchanged posts nothing.
		assertEquals(1, server.devices.length());
		// Setting the stored version to 0 no longer matches version 1, which triggers a fresh
		// registration with a new id and stores 1 again.
		prefs().edit().putInt("appVersion", 0).commit();
		start();
		assertEquals(2, server.devices.length());
		assertNotEquals(first, prefs().getString("registration_id", null));
		assertEquals(1, prefs().getInt("appVersion", 0));
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Broadcasts a push message and runs the service that the receiver started with it. */
	private Intent push(String type, String title) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", type)
				.putExtra("title", title).putExtra("message", "Today only"));
		idle();
		// The receiver passes the message on by starting a service. Robolectric records that start
		// without running it, so handleIntent runs the service here on the test thread.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
		return started;
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheApp() {
		Intent started = push("gcm", "Offer");
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// A "gcm" message posts exactly one notification, with id 1, and tapping it opens
		// MainActivity.
		assertEquals(1, shadowOf(notifications()).size());
		Notification notification = shadowOf(notifications()).getNotification(1);
		assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The wake lock taken for the message must be released once handling ends.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void newMessageReplacesTheNotificationAndOtherTypesShowNothing() {
		push("send_error", "Error");
		push("deleted_messages", "Deleted");
		// send_error and deleted_messages post nothing.
		assertEquals(0, shadowOf(notifications()).size());
		push("gcm", "Old");
		push("gcm", "New");
		// Both "gcm" messages use id 1, so the newer one replaces the older instead of adding a
		// second.
		assertEquals(1, shadowOf(notifications()).size());
		assertEquals("New", shadowOf(notifications()).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
	}

	/** The stored hits whose field has the value, waiting up to 2 s for the first. */
	private static List<Map<String, String>> hits(String field, String value) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 2000;; Thread.sleep(20)) {
			List<Map<String, String>> found = new ArrayList<>();
			// Iterates over a copy, so hits stored during the scan don't disturb the loop.
			for (Map<String, String> hit : new ArrayList<>(GAServiceProxy.getStoredHits()))
				if (value.equals(hit.get(field)))
					found.add(hit);
			// Returns as soon as one hit matches, so an empty result always costs the full two
			// seconds.
			if (!found.isEmpty() || System.currentTimeMillis() > end)
				return found;
		}
	}

	@Test
	public void dashboardButtonAndScreenActionEndAsStoredHits() throws Exception {
		logIn("asha@example.com");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_address_book).performClick();
		AddressBookActivity book = Robolectric
				.buildActivity(AddressBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Taken before the click, so the hit time ht, in milliseconds, can be checked not to come
		// before it.
		long before = System.currentTimeMillis();
		book.findViewById(R.id.add_address_btn).performClick();
		// cd is the screen name and t the hit type: opening the address book sends an appview.
		assertEquals("appview", hits("cd", "AddressBookActivity").get(0).get("t"));
		List<Map<String, String>> events = hits("el", "add_address");
		assertEquals(1, events.size());
		Map<String, String> hit = events.get(0);
		assertEquals("event", hit.get("t"));
		assertEquals("ui_action", hit.get("ec"));
		assertEquals("button_press", hit.get("ea"));
		// Every event also carries a non-empty client id, the default locale as a lower-case
		// language tag, the display size as width x height, and a hit time.
		assertFalse(hit.get("cid").isEmpty());
		assertEquals(Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT), hit.get("ul"));
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, hit.get("sr"));
		assertTrue(Long.parseLong(hit.get("ht")) >= before);
	}

	@Test
	public void onlyTheLastScreenStopEndsTheSession() throws Exception {
		ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
		ActivityController<AboutActivity> second = Robolectric.buildActivity(AboutActivity.class).setup();
		first.pause().stop();
		second.pause().stop();
		// sc=end marks the end of the session. With two screens started, stopping only the first
		// must not send it.
		List<Map<String, String>> ends = hits("sc", "end");
		assertEquals(1, ends.size());
		assertEquals("AboutActivity", ends.get(0).get("cd"));
		// The three AboutActivity hits include the end hit itself.
		assertEquals(3, hits("cd", "AboutActivity").size());
	}

	@Test
	public void launchUrlGivesTheAppViewItsCampaignOrReferrer() throws Exception {
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://example.com/menu?utm_source=news&utm_medium=email&utm_campaign=spring"))).setup();
		// utm_source, utm_medium and utm_campaign map to cs, cm and cn on the appview.
		Map<String, String> hit = hits("cs", "news").get(0);
		assertEquals("appview", hit.get("t"));
		assertEquals("email", hit.get("cm"));
		assertEquals("spring", hit.get("cn"));
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://friends.example.org/offer"))).setup();
		// Without utm parameters, the URL's host becomes the source and the medium is "referral".
		assertEquals("referral", hits("cs", "friends.example.org").get(0).get("cm"));
	}

	@Test
	public void appOptOutStopsHits() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// appOptOut is private, so the test sets it through reflection on the shared
		// GoogleAnalytics instance.
		Field optOut = GoogleAnalytics.class.getDeclaredField("appOptOut");
		optOut.setAccessible(true);
		optOut.set(GoogleAnalytics.getInstance(app), true);
		try {
			about.trackEvent("ui_action", "button_press", "opted_out", null);
			assertTrue(hits("el", "opted_out").isEmpty());
		} finally {
			// The flag is restored in finally because the instance is shared and would otherwise
			// silence later tests.
			optOut.set(GoogleAnalytics.getInstance(app), false);
		}
	}
}
