/*
 * Tests the table booking, location, settings and about screens, with Asha logged in before every
 * test. Booking tests choose a time through pickTime(), which uses the expandable time dialog, and
 * fill the rest through book(), which sets guests and a type and submits. The server's bookings
 * list shows what reached it. Location tests first give the phone an Indian SIM so that contact
 * numbers are linked, each through one ConfirmSpan that asks before calling.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.utility.ConfirmSpan;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

	@Before
	public void logInAsha() throws Exception {
		// The booking form is filled from the logged-in profile, so every test here starts logged
		// in.
		logIn("asha@example.com");
	}

	private static TableBookingActivity openBooking() {
		TableBookingActivity booking = Robolectric.buildActivity(TableBookingActivity.class).setup().get();
		idle();
		return booking;
	}

	/** Opens the time dialog and picks the second dinner time. */
	private static void pickTime(TableBookingActivity booking) {
		booking.findViewById(R.id.show_time_button).performClick();
		ExpandableListView times = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Flat positions count groups and expanded children: 0 is the first group, 1 the second,
		// and 2 and 3 the second group's first two children, so 3 picks the second dinner time.
		times.expandGroup(1);
		times.performItemClick(null, 3, 0);
	}

	private static void book(TableBookingActivity booking, String guests, int type) {
		((EditText) booking.findViewById(R.id.num_guests)).setText(guests);
		((Spinner) booking.findViewById(R.id.booking_type_spinner)).setSelection(type);
		booking.findViewById(R.id.tb_submit).performClick();
		idle();
	}

	@Test
	public void bookingOffersTheRestaurantsTypesAndTimesAndTheProfile() {
		TableBookingActivity booking = openBooking();
		Spinner types = (Spinner) booking.findViewById(R.id.booking_type_spinner);
		assertEquals(3, types.getCount());
		assertEquals("Table Booking", types.getItemAtPosition(1));
		assertEquals("Catering", types.getItemAtPosition(2));
		pickTime(booking);
		assertEquals("7:30 PM", ((TextView) booking.findViewById(R.id.show_time_button)).getText().toString());
		// Choosing a time closes the dialog and shows that time on the button.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The name, email and mobile number come prefilled from the logged-in profile.
		assertEquals("Asha", ((TextView) booking.findViewById(R.id.tb_name)).getText().toString());
		assertEquals("asha@example.com", ((TextView) booking.findViewById(R.id.tb_email)).getText().toString());
		assertEquals("9000000001", ((TextView) booking.findViewById(R.id.tb_mobilenumber)).getText().toString());
	}

	@Test
	public void bookingNeedsATimeAndAType() {
		TableBookingActivity booking = openBooking();
		// The time is checked first, so with no time even a valid type gets the time message.
		book(booking, "2", 1);
		assertEquals("Please select a Booking Time", ShadowToast.getTextOfLatestToast());
		pickTime(booking);
		book(booking, "2", 0);
		assertEquals("Please select a Booking Type", ShadowToast.getTextOfLatestToast());
		// Neither of the failed submits reached the server.
		assertEquals(0, server.bookings.length());
	}

	@Test
	public void bookingGoesToTheServerAndTheSuccessDialogClosesTheScreen() throws Exception {
		TableBookingActivity booking = openBooking();
		pickTime(booking);
		// The month argument is zero-based, as in DatePickerDialog, so 2 is stored as 3 in
		// booking_date, which is formatted day-month-year.
		booking.onDateSet(null, 2027, 2, 5);
		book(booking, "4", 2);
		JSONObject stored = server.bookings.getJSONObject(0);
		assertEquals("5-3-2027", stored.getString("booking_date"));
		assertEquals("Catering", stored.getString("booking_type"));
		assertEquals("7:30 PM", stored.getString("booking_time"));
		assertEquals("asha@example.com", stored.getString("email"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your Booking is created successfully", shadowOf(done).getMessage().toString());
		// Confirming the success dialog finishes the screen.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(booking.isFinishing());
	}

	@Test
	public void bookingRefusedByTheServerSaysSo() {
		TableBookingActivity booking = openBooking();
		pickTime(booking);
		// An empty guest count leads to the error toast, with no booking stored and the screen
		// left open.
		book(booking, "", 1);
		assertEquals("Error creating the Booking", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.bookings.length());
		assertFalse(booking.isFinishing());
	}

	/** Opens Location on a phone with an Indian SIM: Linkify reads the restaurant's numbers in the SIM's region. */
	private static LocationActivity openLocation() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("in");
		LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
		idle();
		return location;
	}

	@Test
	public void locationShowsTheRestaurantOnTheMapAndItsNumbersAsLinks() {
		LocationActivity location = openLocation();
		SupportMapFragment fragment = (SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap map = fragment.getMap();
		// There is one marker, titled with the restaurant's name, and the camera targets its
		// latitude at zoom 15.
		assertEquals(1, map.markers.size());
		assertEquals("Sample Kitchen", map.markers.get(0).title);
		assertEquals(13.0067, map.target.latitude, 1e-9);
		assertEquals(15.0F, map.zoom, 0);
		// The fragment's view holds the restaurant's name and address.
		View info = fragment.getView();
		assertEquals("Sample Kitchen", ((TextView) info.findViewById(R.id.restaurant_name)).getText().toString());
		assertEquals("12 Example Street, Adyar, Chennai 600020",
				((TextView) info.findViewById(R.id.restaurant_address)).getText().toString());
		ViewGroup numbers = (ViewGroup) location.findViewById(R.id.f_contactnumbers);
		assertEquals(2, numbers.getChildCount());
		for (int i = 0; i < 2; i++)
			assertEquals(1, spans((TextView) numbers.getChildAt(i)).length);
	}

	private static ConfirmSpan[] spans(TextView number) {
		// Collects the ConfirmSpans across the whole text of the number view.
		return ((Spanned) number.getText()).getSpans(0, number.length(), ConfirmSpan.class);
	}

	@Test
	public void contactLinkAsksBeforeCalling() {
		LocationActivity location = openLocation();
		TextView number = (TextView) ((ViewGroup) location.findViewById(R.id.f_contactnumbers)).getChildAt(1);
		ConfirmSpan link = spans(number)[0];
		// Tapping the link only asks first, and the dialog quotes the number.
		link.onClick(number);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to call: 09876543210?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		// Declining closes the dialog without starting any activity.
		assertEquals(null, shadowOf(location).getNextStartedActivity());
		link.onClick(number);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(location).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		// Accepting starts an ACTION_VIEW intent on a tel: URI of the same number.
		assertEquals("tel:09876543210", call.getData().toString());
	}

	@Test
	public void settingsMenuTypeIsWhatOrderNowOpens() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		idle();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_button).getVisibility());
		ListView list = settings.getListView();
		// Position 0 of the preference list is the menu-type choice.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The dialog is attached on its first frame; ListPreference dismisses it through a post on its view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Item 1 stores "picture", the same value the launcher's dialog stores.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("picture", new UserPreferences(RuntimeEnvironment.getApplication()).getMenuType());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_order_now).performClick();
		// Order Now opens no dialog here, because a menu type is already stored.
		assertEquals(CategoriesMenuActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutHasItsTitleAndTheDashboardItemOpensTheDashboard() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("About", ((TextView) about.findViewById(R.id.activity_title)).getText().toString());
		// The options menu's dashboard item starts MainActivity.
		shadowOf(about).clickMenuItem(R.id.dashboard);
		assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
