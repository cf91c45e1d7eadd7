/*
 * Robolectric tests of the account flows. They register and log in through LoginRegisterActivity
 * opened from the launcher, and log out from Settings. They also cover the field errors and toasts
 * shown for details already taken, for a wrong password and for an unreachable server. Each test
 * drives the real views, then checks the toast, whether the screen finished, what the test server
 * stored, and what UserPreferences now holds. Server work runs inline through AppTestBase, so
 * submit only has to idle the main looper before the asserts.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.UserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
	/**
	 * Reads the same default preferences the screens write, so the asserts see what the screens
	 * saved.
	 */
	private final UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());

	/** Presses the launcher's button and opens the screen it starts. */
	private static <T extends android.app.Activity> T open(int button, Class<T> screen) {
		// The launcher is built fully so the button click starts its screen for real. The recorded
		// intent, with any extras the launcher added, then builds the target screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Fills the visible fields (name, mobile, email, password) and presses submit. */
	private static void submit(LoginRegisterActivity form, String... values) {
		int[] ids = { R.id.user_name, R.id.user_mobile_number, R.id.user_email, R.id.user_password };
		// Values fill the last fields in order. Four values set all of them, while two values (a
		// login) set only email and password. For two values the first index is 4 - 2 + 0 = 2,
		// which is the email field.
		for (int i = 0; i < values.length; i++)
			field(form, ids[ids.length - values.length + i]).setText(values[i]);
		form.findViewById(R.id.logreg_btn).performClick();
		// Runs the results posted back to the main thread before the caller asserts.
		idle();
	}

	private static EditText field(LoginRegisterActivity form, int id) {
		return (EditText) form.findViewById(id);
	}

	@Test
	public void registerFromTheLauncher() throws Exception {
		LoginRegisterActivity form = open(R.id.btn_register, LoginRegisterActivity.class);
		submit(form, "Ravi", "9000000002", "ravi@example.com", "pw1");
		assertEquals("Registeration is successful", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// The server received the new user, and the same details were saved locally, which makes
		// the app count as logged in.
		assertEquals("ravi@example.com", server.users.getJSONObject(0).get("email"));
		assertEquals("Ravi", prefs.getName());
		assertEquals("9000000002", prefs.getMobileNumber());
		assertEquals("ravi@example.com", prefs.getEmail());
	}

	@Test
	public void takenEmailThenTakenMobileAreShownOnTheirFields() throws Exception {
		addUser("asha@example.com");
		LoginRegisterActivity form = open(R.id.btn_register, LoginRegisterActivity.class);
		// The first submit uses a registered email with a free mobile number, so only the email
		// field gets an error. The second uses a free email with the registered mobile number, so
		// the error moves to the mobile field.
		submit(form, "Ravi", "9000000002", "asha@example.com", "pw1");
		assertTrue(field(form, R.id.user_email).getError().toString().startsWith("This Email has been already taken"));
		assertNull(field(form, R.id.user_mobile_number).getError());
		submit(form, "Ravi", "9000000001", "ravi@example.com", "pw1");
		assertTrue(field(form, R.id.user_mobile_number).getError().toString().startsWith("This Mobile Number has been already taken"));
		assertEquals("Registeration Failed.Please check the entered details and Try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(form.findViewById(R.id.logreg_btn).isEnabled());
		// Neither attempt added a user on the server or saved a login locally.
		assertEquals(1, server.users.length());
		assertFalse(prefs.isLoggedIn());
	}

	@Test
	public void logInStoresNameAndMobileFromTheServer() throws Exception {
		addUser("asha@example.com");
		LoginRegisterActivity form = open(R.id.btn_login, LoginRegisterActivity.class);
		submit(form, "asha@example.com", "secret");
		assertEquals("Login is successful", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		assertEquals("asha@example.com", prefs.getEmail());
		assertEquals("Asha", prefs.getName());
		assertEquals("9000000001", prefs.getMobileNumber());
	}

	@Test
	public void wrongPasswordShowsTheFailureToast() throws Exception {
		addUser("asha@example.com");
		LoginRegisterActivity form = open(R.id.btn_login, LoginRegisterActivity.class);
		submit(form, "asha@example.com", "wrong");
		assertEquals("Login Failed.Please check your Email and Password.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The progress bar is hidden again once the failure comes back.
		assertEquals(View.GONE, form.findViewById(R.id.login_progressBar).getVisibility());
		assertFalse(prefs.isLoggedIn());
	}

	@Test
	public void serverDownFailsLoginAndRegisterOnTheFormOrAsksForANetwork() throws Exception {
		// With the server stopped but a mobile network reported as connected, both forms show the
		// same failure toasts as a refused request. Only once no network is connected does the
		// toast ask the user to enable the internet instead.
		server.stop();
		mobileNetwork(true);
		LoginRegisterActivity login = open(R.id.btn_login, LoginRegisterActivity.class);
		submit(login, "asha@example.com", "secret");
		assertEquals("Login Failed.Please check your Email and Password.", ShadowToast.getTextOfLatestToast());
		LoginRegisterActivity register = open(R.id.btn_register, LoginRegisterActivity.class);
		submit(register, "Ravi", "9000000002", "ravi@example.com", "pw1");
		assertEquals("Registeration Failed.Please check the entered details and Try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		mobileNetwork(false);
		submit(login, "asha@example.com", "secret");
		assertEquals("Please check and enable your internet connection", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.isLoggedIn());
	}

	@Test
	public void logOutFromSettingsAfterItsConfirm() throws Exception {
		// An address row is stored locally first, so the test can show that logging out also
		// empties the address book.
		logIn("asha@example.com");
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		dao.open();
		Address address = new Address();
		address.id = 7;
		dao.insert(address);
		SettingsActivity settings = open(R.id.btn_settings, SettingsActivity.class);
		settings.findViewById(R.id.logout_button).performClick();
		// The negative button cancels the logout, so the user is still logged in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(prefs.isLoggedIn());
		settings.findViewById(R.id.logout_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the logout work finish before the toast and the cleared data are checked.
		idle();
		assertEquals("Your Profile & Address book is cleared and logged out", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertFalse(prefs.isLoggedIn());
		assertEquals("", prefs.getName());
		assertTrue(dao.findAll().isEmpty());
		dao.close();
	}
}
