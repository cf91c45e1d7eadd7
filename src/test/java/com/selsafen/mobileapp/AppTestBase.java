package com.selsafen.mobileapp;

import static org.robolectric.Shadows.shadowOf;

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

/**
 * Starts the restaurant server stand-in on a free port for each test and runs every AsyncTask's
 * background work inline, so a test only has to idle the main looper to see the results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected RestaurantServer server;

	@Before
	public void startServer() throws Exception {
		server = new RestaurantServer(0);
		WebService.baseUrl = "http://localhost:" + server.start();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers a user on the server and stores it as logged in, as a login does. */
	protected void logIn(String email) throws Exception {
		server.users.put(new org.json.JSONObject().put("id", server.users.length() + 1).put("name", "Asha")
				.put("email", email).put("mobile_number", "9000000001").put("password", "secret"));
		UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
		prefs.saveCredentials(email, "secret");
		prefs.setName("Asha");
		prefs.setMobileNumber("9000000001");
	}
}
