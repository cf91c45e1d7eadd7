/*
 * Shared setup for the app's Robolectric tests. Before each test it starts a RestaurantServer on a
 * free port, points WebService.baseUrl at it, and makes AsyncTasks run their work on the calling
 * thread; after each test it stops the server. The helpers seed server users and addresses, set
 * the reported network state, and store a logged-in user in preferences the way a login does.
 */
package com.selsafen.mobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.WebService;
import com.selsafen.server.RestaurantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the restaurant server stand-in on a free port for each test and runs every AsyncTask's
 * background work inline, so a test only has to idle the main looper to see the results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected RestaurantServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and start returns the port actually bound,
		// which is what goes into baseUrl.
		server = new RestaurantServer(0);
		WebService.baseUrl = "http://localhost:" + server.start();
		// With the inline executor, a task's background work runs during execute, so only its
		// main-thread callbacks are left for idle.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		// Runs every message queued on the paused main looper, AsyncTask results included.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Names the networks as a device does, only the mobile one connected when asked. */
	static void mobileNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			// Each network is named either MOBILE or WIFI, and only the mobile one is marked
			// connected, only when connected is true. Passing false leaves every network down.
			boolean mobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
			ReflectionHelpers.setField(info, "mTypeName", mobile ? "MOBILE" : "WIFI");
			shadowOf(info).setConnectionStatus(connected && mobile);
		}
	}

	/** Registers a user on the server, with password "secret". */
	protected void addUser(String email) throws Exception {
		// Ids follow the array length, so the first user gets id 1, the user id that
		// addServerAddress stores addresses under.
		server.users.put(new org.json.JSONObject().put("id", server.users.length() + 1).put("name", "Asha")
				.put("email", email).put("mobile_number", "9000000001").put("password", "secret"));
	}

	/** Stores an address of user 1 on the server. */
	protected void addServerAddress(int id, String street) throws Exception {
		server.addresses.put(new org.json.JSONObject().put("id", id).put("name", "Asha").put("address", street).put("area_id", "1")
				.put("area_name", "Adyar").put("city_id", "1").put("city_name", "Chennai").put("postal_code", "600020")
				.put("landmark", "").put("user_id", "1"));
	}

	/** Registers a user on the server and stores it as logged in, as a login does. */
	protected void logIn(String email) throws Exception {
		addUser(email);
		UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
		prefs.saveCredentials(email, "secret");
		prefs.setName("Asha");
		prefs.setMobileNumber("9000000001");
	}
}
