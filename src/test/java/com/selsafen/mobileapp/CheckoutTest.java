/*
 * Robolectric tests of ordering. The cart is filled from the picture menu or the normal menu, and
 * checkout is gated by a minimum amount and a login, register or guest choice. The tests then
 * drive CheckoutActivity's address browsing, delivery and payment choices, time picking and order
 * submission to the test server. The helpers open the menus, add items through the item dialog,
 * pick a time from the expandable list, check where each gate choice leads, and read which address
 * the switcher shows. Each test checks the orders the server received, along with the toasts,
 * dialogs and screens started.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.UserPreferences;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends AppTestBase {
	/**
	 * Street texts of the addresses seeded on the server; shown maps the displayed text back to an
	 * index in this array.
	 */
	private static final String[] STREETS = { "1 Anna St", "2 Beach Rd", "3 Church Ln" };

	@Test
	public void belowTheMinimumADialogSaysSoElseNobodyLoggedInChoosesLoginRegisterOrGuest() {
		// The item at position 2 alone is below the minimum, so checkout shows a dialog with the
		// minimum amount. After position 1 is added the total passes, and with nobody logged in
		// the choice dialog appears.
		MenuItemsActivity menu = pictureMenu().get();
		add(menu, 2);
		menu.findViewById(R.id.checkout).performClick();
		assertEquals("Minimum order amount is 150.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		add(menu, 1);
		menu.findViewById(R.id.checkout).performClick();
		assertChoices(menu);
	}

	@Test
	public void aLoginFromTheNormalMenuGateGoesOnToCheckout() throws Exception {
		logIn("asha@example.com");
		// The user exists on the server, but clearing preferences logs the app out, so checkout
		// shows the gate.
		new UserPreferences(RuntimeEnvironment.getApplication()).clearAll();
		NormalMenuActivity menu = normalMenu();
		menu.findViewById(R.id.checkout).performClick();
		// The Login start taken from the choice dialog is replayed in a real
		// LoginRegisterActivity.
		ShadowActivity.IntentForResult login = assertChoices(menu);
		LoginRegisterActivity form = Robolectric.buildActivity(LoginRegisterActivity.class, login.intent).setup().get();
		((EditText) form.findViewById(R.id.user_email)).setText("asha@example.com");
		((EditText) form.findViewById(R.id.user_password)).setText("secret");
		form.findViewById(R.id.logreg_btn).performClick();
		idle();
		assertTrue(form.isFinishing());
		// Handing the finished form's result back to the menu, as the system would, must make the
		// menu start CheckoutActivity.
		shadowOf(menu).receiveResult(login.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(CheckoutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoggedInUserOrdersFromThePictureMenuForPickupByCard() throws Exception {
		logIn("asha@example.com");
		// Seeds addresses with ids 11, 12 and 13, matching STREETS by index.
		for (int i = 0; i < 3; i++)
			addServerAddress(11 + i, STREETS[i]);
		ActivityController<MenuItemsActivity> menu = pictureMenu();
		add(menu.get(), 2);
		add(menu.get(), 1);
		menu.get().findViewById(R.id.checkout).performClick();
		// The menu is paused and stopped, as it would be once checkout covers it.
		menu.pause().stop();
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup().get();
		idle();
		// Checkout syncs the addresses when it opens and reports how many it got.
		assertTrue(ShadowToast.showedToast("3 Addresses are successfully synced"));
		// The first shown address is not fixed, so the later checks are relative to it. With three
		// addresses the right arrow moves i to (i + 1) % 3, so 2 wraps round to 0.
		int i = shown(checkout);
		checkout.findViewById(R.id.right_arrow).performClick();
		assertEquals((i + 1) % 3, shown(checkout));
		checkout.findViewById(R.id.left_arrow).performClick();
		assertEquals(i, shown(checkout));
		// A swipe from x 100 to x 300 moves forward like the right arrow, and the reverse swipe
		// moves back.
		swipe(checkout, 100, 300);
		assertEquals((i + 1) % 3, shown(checkout));
		swipe(checkout, 300, 100);
		assertEquals(i, shown(checkout));
		assertEquals(View.VISIBLE, checkout.findViewById(R.id.radioBtn_pickup).getVisibility());
		checkout.findViewById(R.id.radioBtn_pickup).performClick();
		checkout.findViewById(R.id.radioBtn_cardondelivery).performClick();
		// The cart's line items are kept in this file while checkout is open, and the file is gone
		// once the order is confirmed below.
		assertTrue(new File(checkout.getFilesDir(), "full_lineitems.json").exists());
		// The month argument is zero-based: 2 comes out as 3 in preffered_delivery_datetime, which
		// is followed by the time picked in placeOrder.
		checkout.onDateSet(null, 2027, 2, 5);
		placeOrder(checkout);

		JSONObject order = server.orders.getJSONObject(0), orderFields = order.getJSONObject("order");
		// Joining address id, delivery type and payment type lets one comparison check all three.
		// The address id is 11 plus the shown index, because ids were seeded in STREETS order.
		assertEquals((11 + i) + " 2 2", orderFields.get("address_id") + " " + orderFields.get("delivery_type") + " "
				+ orderFields.get("payment_type"));
		assertEquals("5-3-2027 12:30 PM", orderFields.getString("preffered_delivery_datetime"));
		JSONArray lines = order.getJSONArray("lineitems");
		// Line items keep the order the items were added in, position 2 first and then position 1.
		assertEquals("103 102", lines.getJSONObject(0).get("product_id") + " " + lines.getJSONObject(1).get("product_id"));
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog reports the server's order number and the cart total.
		assertEquals("Your order no. 1 is placed: items worth 260.", shadowOf(message).getMessage());
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new File(checkout.getFilesDir(), "full_lineitems.json").exists());
	}

	@Test
	public void withoutHomeDeliveryOrCardOnlyPickupAndCashAreOffered() throws Exception {
		// The restaurant's hd and caod flags are switched off before checkout loads them. So the
		// home-delivery and card buttons are hidden and pickup is preselected.
		server.data.getJSONObject("restaurant").put("hd", false).put("caod", false);
		logIn("asha@example.com");
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
		idle();
		assertEquals(View.GONE, checkout.findViewById(R.id.radioBtn_home_delivery).getVisibility());
		assertTrue(((RadioButton) checkout.findViewById(R.id.radioBtn_pickup)).isChecked());
		assertEquals(View.GONE, checkout.findViewById(R.id.radioBtn_cardondelivery).getVisibility());
	}

	@Test
	public void withoutADeliveryTimeTheToastAsksForOne() throws Exception {
		logIn("asha@example.com");
		addServerAddress(11, STREETS[0]);
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
		idle();
		// One address exists but no time was picked, so ordering stops with a toast and the server
		// gets no order.
		checkout.findViewById(R.id.ordernow_button).performClick();
		idle();
		assertEquals("Please select a Time for Delivery", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.orders.length());
	}

	@Test
	public void withNoAddressTheArrowsDoNothingAndOrderingAsksForOne() throws Exception {
		logIn("asha@example.com");
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
		idle();
		// With no address, checkout at once starts NewAddressActivity for a result, and cancelling
		// that leaves the book empty.
		Intent newAddress = shadowOf(checkout).getNextStartedActivityForResult().intent;
		assertEquals(NewAddressActivity.class.getName(), newAddress.getComponent().getClassName());
		shadowOf(checkout).receiveResult(newAddress, Activity.RESULT_CANCELED, null);
		// The arrows and a swipe on an empty switcher must change nothing, so ordering still finds
		// no address.
		checkout.findViewById(R.id.right_arrow).performClick();
		swipe(checkout, 300, 100);
		placeOrder(checkout);
		assertEquals("Please add an Address for Delivery", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.orders.length());
	}

	@Test
	public void aGuestGivesDetailsAndAddressThenOrdersFromTheNormalMenu() throws Exception {
		// With guest set, the form also takes a name, email and mobile number. On submit it
		// registers a server user with an empty password, stores the email locally and creates the
		// address.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class).putExtra("guest", true);
		NewAddressActivity guest = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
		idle();
		((EditText) guest.findViewById(R.id.addr_name)).setText("Ravi");
		((EditText) guest.findViewById(R.id.addr_email)).setText("ravi@example.com");
		((EditText) guest.findViewById(R.id.addr_mobilenumber)).setText("9000000002");
		((EditText) guest.findViewById(R.id.addr_address)).setText(STREETS[1]);
		Spinner areas = guest.findViewById(R.id.addr_areas);
		// Looks up the area's position through the adapter rather than hard-coding it.
		areas.setSelection(((ArrayAdapter) areas.getAdapter()).getPosition("Mylapore"));
		((Spinner) guest.findViewById(R.id.addr_city)).setSelection(2);
		guest.findViewById(R.id.addr_submit).performClick();
		idle();
		assertEquals("Logged in as Guest", ShadowToast.getTextOfLatestToast());
		assertEquals("ravi@example.com", new UserPreferences(guest).getEmail());
		JSONObject user = server.users.getJSONObject(0), stored = server.addresses.getJSONObject(0);
		assertEquals("Ravi 9000000002 ", user.getString("name") + " " + user.getString("mobile_number") + " " + user.getString("password"));
		assertEquals(STREETS[1] + " Mylapore Kochi", stored.getString("address") + " " + stored.getString("area_name") + " " + stored.getString("city_name"));

		NormalMenuActivity menu = normalMenu();
		menu.findViewById(R.id.checkout).performClick();
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		idle();
		placeOrder(checkout);
		// The order is placed under the guest's server user id and carries the two items
		// normalMenu added.
		assertEquals(user.get("id"), server.orders.getJSONObject(0).get("user_id"));
		assertEquals(2, server.orders.getJSONObject(0).getJSONArray("lineitems").length());
	}

	/** Opens the Rice category of the picture menu. */
	private static ActivityController<MenuItemsActivity> pictureMenu() {
		CategoriesMenuActivity categories = Robolectric.buildActivity(CategoriesMenuActivity.class).setup().get();
		idle();
		ListView list = categories.findViewById(R.id.categories_list_view);
		// Lays out the list rows so the row tagged 1 can be found and clicked. The intent that
		// click starts opens the items screen, which is returned as a controller so callers can
		// pause it.
		shadowOf(list).populateItems();
		list.findViewWithTag(1).performClick();
		return Robolectric.buildActivity(MenuItemsActivity.class, shadowOf(categories).getNextStartedActivity()).setup();
	}

	/** The normal menu with Vegetable Pulao and Chicken Rice in the cart. */
	private static NormalMenuActivity normalMenu() {
		NormalMenuActivity menu = Robolectric.buildActivity(NormalMenuActivity.class).setup().get();
		idle();
		((ListView) menu.findViewById(R.id.menuitem_listview)).performItemClick(null, 0, 0);
		add(menu, 1);
		add(menu, 2);
		return menu;
	}

	private static void add(Activity menu, int position) {
		((ListView) menu.findViewById(R.id.menuitem_listview)).performItemClick(null, position, 0);
		// Each add confirms the item dialog with its positive button and then idles, so the cart
		// is updated before the next step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks Lunch 12:30 PM in the time dialog and orders. */
	private static void placeOrder(CheckoutActivity checkout) {
		checkout.findViewById(R.id.show_time_button).performClick();
		ExpandableListView times = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Clicking flat position 0 expands the first group, whose children then take positions 1
		// onward. So position 2 is that group's second time.
		times.performItemClick(null, 0, 0);
		times.performItemClick(null, 2, 0);
		assertEquals("12:30 PM", ((TextView) checkout.findViewById(R.id.show_time_button)).getText());
		checkout.findViewById(R.id.ordernow_button).performClick();
		idle();
	}

	/** Checks where Login, Register and Guest lead; returns the login start. */
	private static ShadowActivity.IntentForResult assertChoices(Activity menu) {
		ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		ShadowActivity.IntentForResult login = null;
		// Clicks Login, Register and Guest in turn. The first two must start LoginRegisterActivity
		// with request code 1 and form_type 1 or 2. Guest starts NewAddressActivity with request
		// code -1 and guest true; it sends no form_type, so the default 3 is read, which equals i
		// + 1.
		for (int i = 0; i < 3; i++) {
			choice.clickOnItem(i);
			ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
			// Keeps only the first start, the Login one, for the caller to replay.
			login = login == null ? started : login;
			assertEquals((i < 2 ? LoginRegisterActivity.class : NewAddressActivity.class).getName(), started.intent.getComponent().getClassName());
			assertEquals(i < 2 ? 1 : -1, started.requestCode);
			assertEquals(i + 1, started.intent.getIntExtra("form_type", 3));
			assertEquals(i == 2, started.intent.getBooleanExtra("guest", false));
		}
		return login;
	}

	/** Index in STREETS of the shown address (Robolectric's ViewAnimator shadow leaves each text in the next view). */
	private static int shown(CheckoutActivity checkout) {
		String text = ((TextView) ((TextSwitcher) checkout.findViewById(R.id.address_textswitcher)).getNextView()).getText().toString();
		for (int i = 0; i < STREETS.length; i++)
			if (text.contains(STREETS[i]))
				return i;
		// -1 when no street matches the shown text.
		return -1;
	}

	private static void swipe(CheckoutActivity checkout, float fromX, float toX) {
		View switcher = checkout.findViewById(R.id.address_textswitcher);
		// A down event and an up event at different x positions, with the same y, make the
		// switcher see a horizontal swipe. The direction follows whichever x is larger.
		switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		switcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
	}
}
