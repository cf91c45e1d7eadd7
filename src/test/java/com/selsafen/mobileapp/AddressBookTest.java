/*
 * Robolectric tests of the address book. They cover AddressBookActivity listing, syncing, editing
 * and deleting addresses, and NewAddressActivity creating one from the areas and cities the server
 * sends. Addresses are seeded on the test server and, when wanted, in the local AddressDao
 * database. Each test then drives the list rows, the long-press menu, the dialogs and the form,
 * and checks both the local rows and the server's addresses array. Every test starts with a
 * logged-in user, and opens a fresh screen whenever it needs the list loaded again.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class AddressBookTest extends AppTestBase {

	@Before
	public void logInAsha() throws Exception {
		logIn("asha@example.com");
	}

	/** An address of user 1 on the server and, when local, in the app's database. */
	private void save(int id, String street, boolean local) throws Exception {
		addServerAddress(id, street);
		if (!local)
			return;
		Address address = new Address();
		address.id = id;
		address.address = street;
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		dao.open();
		dao.insert(address);
		dao.close();
	}

	/**
	 * Opens and closes its own DAO, so each call reads the database as it stands at that moment.
	 */
	private static ArrayList<Address> local() {
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		dao.open();
		ArrayList<Address> all = dao.findAll();
		dao.close();
		return all;
	}

	private static ListView list(AddressBookActivity book) {
		// Idles first, so the list loading posted to the main thread has filled the view before it
		// is returned.
		idle();
		return (ListView) book.findViewById(R.id.address_listview);
	}

	/**
	 * i is a child index of the laid-out rows, not an adapter position, so the row must already be
	 * on screen.
	 */
	private static String row(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.fulladdress_view)).getText().toString();
	}

	private static AddressBookActivity open() {
		return Robolectric.buildActivity(AddressBookActivity.class).setup().get();
	}

	@Test
	public void listsStoredAddressesOrShowsTheEmptyView() throws Exception {
		AddressBookActivity book = open();
		assertEquals(0, list(book).getCount());
		assertEquals(View.VISIBLE, book.findViewById(R.id.empty_address).getVisibility());
		save(1, "1 First Street", true);
		save(2, "2 Second Street", true);
		// A new screen is opened so the list is loaded again, now with the two stored rows.
		book = open();
		ListView list = list(book);
		assertEquals(2, list.getChildCount());
		assertTrue(row(list, 1).contains("2 Second Street"));
		assertEquals(View.GONE, book.findViewById(R.id.empty_address).getVisibility());
	}

	@Test
	public void syncReplacesTheListWithTheServersAddresses() throws Exception {
		// Address 1 is stored locally but then removed from the server, and address 2 is on the
		// server only. After the sync the list holds just address 2, so a sync replaces the list
		// rather than merging it.
		save(1, "1 First Street", true);
		server.addresses.remove(0);
		save(2, "2 Second Street", false);
		AddressBookActivity book = open();
		book.findViewById(R.id.sync_address_btn).performClick();
		ListView list = list(book);
		assertEquals(1, list.getChildCount());
		assertTrue(row(list, 0).contains("2 Second Street"));
		assertEquals("Addresses are synced successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedSyncSaysSoAndKeepsTheList() throws Exception {
		save(1, "1 First Street", true);
		AddressBookActivity book = open();
		// A mobile network is reported as connected, so the app does try the request, which then
		// fails against the stopped server.
		mobileNetwork(true);
		server.stop();
		book.findViewById(R.id.sync_address_btn).performClick();
		// The local row is left in place after the failure.
		assertEquals(1, list(book).getChildCount());
		assertEquals("Error connecting to the server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowEditIconUpdatesTheAddressAndTheListShowsItOnReturn() throws Exception {
		save(5, "5 Old Street", true);
		// The controller is kept so the book can be paused and resumed later to show the edited
		// row.
		ActivityController<AddressBookActivity> book = Robolectric.buildActivity(AddressBookActivity.class).setup();
		list(book.get()).getChildAt(0).findViewById(R.id.edit_address).performClick();
		Intent edit = shadowOf(book.get()).getNextStartedActivity();
		// The edit intent carries the row's address id as a long extra.
		assertEquals(5, edit.getLongExtra("address_id", -1));
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, edit).setup().get();
		idle();
		EditText street = (EditText) form.findViewById(R.id.addr_address);
		assertEquals("5 Old Street", street.getText().toString());
		street.setText("5 New Street");
		form.findViewById(R.id.addr_submit).performClick();
		idle();
		assertTrue(form.isFinishing());
		// The update replaced the server record in place, so the count stays at 1.
		assertEquals("5 New Street", server.addresses.getJSONObject(0).getString("address"));
		assertEquals(1, server.addresses.length());
		book.pause().resume();
		assertTrue(row(list(book.get()), 0).contains("5 New Street"));
	}

	@Test
	public void rowDeleteIconDeletesOnlyAfterYes() throws Exception {
		save(1, "1 First Street", true);
		save(2, "2 Second Street", true);
		AddressBookActivity book = open();
		ListView list = list(book);
		list.getChildAt(1).findViewById(R.id.delete_address).performClick();
		// The negative button keeps both rows. The positive button below removes the second row
		// both locally and on the server, which leaves address 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, local().size());
		list.getChildAt(1).findViewById(R.id.delete_address).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getChildCount());
		assertEquals(1, local().size());
		assertEquals(1, server.addresses.length());
		assertEquals(1, server.addresses.getJSONObject(0).getInt("id"));
	}

	@Test
	public void contextMenuEditsAndDeletes() throws Exception {
		save(1, "1 First Street", true);
		save(2, "2 Second Street", true);
		AddressBookActivity book = open();
		ListView list = list(book);
		list.getChildAt(1).performLongClick();
		// In the long-press menu, item 0 edits, and item 1 deletes after the same yes/no dialog.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(2, shadowOf(book).getNextStartedActivity().getLongExtra("address_id", -1));
		list.getChildAt(0).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Deleting address 1 through the first row leaves address 2 as the only record on both
		// sides.
		assertEquals(2, local().get(0).id);
		assertEquals(2, server.addresses.getJSONObject(0).getInt("id"));
		assertEquals(1, server.addresses.length());
	}

	@Test
	public void newAddressGetsAreasAndCitiesAndIsCreatedOnTheServerAndListed() throws Exception {
		ActivityController<AddressBookActivity> book = Robolectric.buildActivity(AddressBookActivity.class).setup();
		book.get().findViewById(R.id.add_address_btn).performClick();
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, shadowOf(book.get()).getNextStartedActivity())
				.setup().get();
		idle();
		Spinner areas = (Spinner) form.findViewById(R.id.addr_areas);
		Spinner cities = (Spinner) form.findViewById(R.id.addr_city);
		// The form fills both spinners from the server's data, and here each one has three
		// entries.
		assertEquals(3, areas.getCount());
		assertEquals(3, cities.getCount());
		// Finds the area by its text instead of relying on its position.
		for (int i = 0; i < 3; i++)
			if (areas.getItemAtPosition(i).equals("Mylapore"))
				areas.setSelection(i);
		cities.setSelection(2);
		((EditText) form.findViewById(R.id.addr_address)).setText("9 Temple Road");
		form.findViewById(R.id.addr_submit).performClick();
		idle();
		assertTrue(form.isFinishing());
		JSONObject stored = server.addresses.getJSONObject(0);
		assertEquals("Mylapore", stored.getString("area_name"));
		assertEquals("Kochi", stored.getString("city_name"));
		book.pause().resume();
		assertTrue(row(list(book.get()), 0).contains("9 Temple Road"));
	}

	@Test
	public void withoutTheDeliveryAreasTheFormAsksForAnArea() throws Exception {
		// With the server down, no areas are loaded, so submit is refused with a toast and the
		// form stays open.
		mobileNetwork(true);
		server.stop();
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
		idle();
		((EditText) form.findViewById(R.id.addr_address)).setText("9 Temple Road");
		form.findViewById(R.id.addr_submit).performClick();
		idle();
		assertEquals("Please select an Area", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
