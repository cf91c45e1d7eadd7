/*
 * Drives the ordering flow: the menu-type choice on the launcher, the picture menu of categories,
 * the expandable normal menu, the items screen and the sliding cart drawer with its totals. Tests
 * open screens through start(), which sets up an activity and calls idle() so that queued work has
 * run before the assertions. The fixture menu has Rice with three items and Breads and Drinks with
 * two each, and every list-position click depends on these counts. The saved cart is
 * full_lineitems.json in the app's files directory, and several tests check whether it was created
 * or deleted.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Tall enough for the cart drawer to show its lines above the totals.
@Config(qualifiers = "h1000dp")
public class MenuTest extends AppTestBase {

	@Test
	public void orderNowAsksForTheMenuTypeOnceThenOpensTheStoredOne() throws Exception {
		logIn("asha@example.com");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_order_now).performClick();
		idle();
		// Item 1 of the menu-type dialog is stored as "picture". The second click must skip the
		// dialog and go straight to CategoriesMenuActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("picture", new UserPreferences(main).getMenuType());
		assertEquals(CategoriesMenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_order_now).performClick();
		idle();
		assertEquals(CategoriesMenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pictureMenuShowsCategoriesTwoToARowAndOpensTheTappedOne() {
		CategoriesMenuActivity menu = start(CategoriesMenuActivity.class);
		ListView rows = menu.findViewById(R.id.categories_list_view);
		StringBuilder shown = new StringBuilder();
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup pair = rows.getChildAt(r).findViewById(R.id.category_pair_container);
			for (int c = 0; c < pair.getChildCount(); c++)
				shown.append(text(pair.getChildAt(c).findViewById(R.id.category_name))).append(' ')
						.append(text(pair.getChildAt(c).findViewById(R.id.category_items_count))).append(' ');
			shown.append('|');
		}
		// Categories sit two to a row, so three categories give a full first row and a second row
		// holding only Drinks; each entry is the name followed by the item count.
		assertEquals("Rice 3 Breads 2 |Drinks 2 |", shown.toString());
		// Each category's ImageView uses its category id, 1 to 3, as its view id, which is how the
		// tests find it.
		for (int categoryId = 1; categoryId <= 3; categoryId++)
			assertNotNull(((ImageView) menu.findViewById(categoryId)).getDrawable());
		((ViewGroup) rows.getChildAt(0).findViewById(R.id.category_pair_container)).getChildAt(1).performClick();
		Intent items = shadowOf(menu).getNextStartedActivity();
		assertEquals(MenuItemsActivity.class.getName(), items.getComponent().getClassName());
		assertEquals("Breads", items.<Category>getParcelableExtra("category").getName());
		// A delta of 0 requires the minimum order to be exactly 150.
		assertEquals(150, items.<CartParams>getParcelableExtra("cart_params").getMinimumOrder(), 0);
	}

	@Test
	public void aCategoryImageThatFailsToLoadLeavesTheOthersShown() throws Exception {
		// Giving the second category (id 2) an image name outside the fixture makes only its
		// download fail.
		server.data.getJSONArray("menu").getJSONObject(1).put("image", "missing.png");
		mobileNetwork(true);
		CategoriesMenuActivity menu = start(CategoriesMenuActivity.class);
		// The one failure raises a toast, while categories 1 and 3 still get their drawables.
		assertEquals("Error connecting to the server", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) menu.findViewById(1)).getDrawable());
		assertNull(((ImageView) menu.findViewById(2)).getDrawable());
		assertNotNull(((ImageView) menu.findViewById(3)).getDrawable());
	}

	@Test
	public void anImageDownloadThatBreaksOffLeavesNoFileBehind() throws Exception {
		mobileNetwork(true);
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		ServerSocket socket = new ServerSocket(0);
		new Thread(() -> {
			try (Socket client = socket.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
				// Reads request lines up to the blank line that ends the headers, and only then
				// answers.
				while (!request.readLine().isEmpty())
					;
				// Sends a chunked 200 with a single four-byte chunk, then closes without the
				// terminating zero-length chunk, so the body ends early.
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nPNG!\r\n".getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
		new ImageLoader(RuntimeEnvironment.getApplication()).loadImage(null, "http://localhost:" + socket.getLocalPort() + "/images/cut.png", 1);
		idle();
		socket.close();
		// A partly written image must not be left under images/ in the files directory.
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/cut.png").exists());
	}

	@Test
	public void pictureMenuBackWithASavedCartAsksToSaveOrEmptyIt() throws Exception {
		CategoriesMenuActivity menu = start(CategoriesMenuActivity.class);
		// With no saved cart file, back finishes the screen at once without a dialog.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		File cart = new File(menu.getFilesDir(), "full_lineitems.json");
		// The file only has to exist for back to ask whether to save or empty the cart.
		cart.createNewFile();
		menu = start(CategoriesMenuActivity.class);
		menu.onBackPressed();
		// Item 0 keeps the file and item 1 deletes it; both choices finish the screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Cart is saved", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing() && cart.exists());
		menu = start(CategoriesMenuActivity.class);
		menu.onBackPressed();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Cart is empty", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing() && !cart.exists());
	}

	@Test
	public void normalMenuKeepsOneCategoryOpenAndAsksToSaveOrEmptyTheCartOnBack() throws Exception {
		NormalMenuActivity menu = start(NormalMenuActivity.class);
		ExpandableListView list = menu.findViewById(R.id.menuitem_listview);
		// With Rice expanded, the flat positions are Rice at 0, its three items at 1 to 3, and
		// Breads at 4; clicking Breads must collapse Rice.
		click(list, 0);
		click(list, 4);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		// Rice is now collapsed, so 0 is Rice, 1 is Breads and 2 is the first Breads item, which
		// gives the added line a category_id of 2.
		click(list, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, menu.cartAdapter.getLineItem(0).toJson().getInt("category_id"));
		menu.onBackPressed();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File cart = new File(menu.getFilesDir(), "full_lineitems.json");
		assertTrue(menu.isFinishing() && cart.exists());
		menu = start(NormalMenuActivity.class);
		// Reopening reads the saved file back, so the cart badge shows its one line.
		assertEquals("1", text(menu.findViewById(R.id.cart_items_count)));
		menu.onBackPressed();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(menu.isFinishing() && !cart.exists());
	}

	@Test
	public void cartOnTheItemsScreenIsKeptAcrossLeavingIt() {
		CategoriesMenuActivity menu = start(CategoriesMenuActivity.class);
		((ViewGroup) ((ListView) menu.findViewById(R.id.categories_list_view)).getChildAt(0)
				.findViewById(R.id.category_pair_container)).getChildAt(0).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<MenuItemsActivity> items = Robolectric.buildActivity(MenuItemsActivity.class, intent).setup();
		idle();
		// On the items screen, the list holds Rice's products starting at position 0.
		addPulaoTwiceAndChickenRice(items.get().findViewById(R.id.menuitem_listview), 0, 1);
		items.get().onBackPressed();
		// Destroying the first instance fully means the second one, built from the same intent,
		// only shows the cart if the cart outlived that instance.
		items.pause().stop().destroy();
		MenuItemsActivity again = Robolectric.buildActivity(MenuItemsActivity.class, intent).setup().get();
		idle();
		useCart(again);
	}

	@Test
	public void cartOnTheNormalMenu() {
		NormalMenuActivity menu = start(NormalMenuActivity.class);
		ExpandableListView list = menu.findViewById(R.id.menuitem_listview);
		click(list, 0);
		// With Rice expanded at position 0, its first two products sit at 1 and 2.
		addPulaoTwiceAndChickenRice(list, 1, 2);
		useCart(menu);
	}

	private static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	private static void click(AdapterView<?> list, int position) {
		// getChildAt counts only the laid-out children, so the position must be on screen.
		list.performItemClick(list.getChildAt(position), position, 0);
		idle();
	}

	/**
	 * The plus button raises the first product's quantity once before confirming, which gives two
	 * Pulao; the second product is confirmed at its starting quantity of one.
	 */
	private static void addPulaoTwiceAndChickenRice(AdapterView<?> menu, int pulao, int chickenRice) {
		click(menu, pulao);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.np_plus_button).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		click(menu, chickenRice);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the drawer on the two lines, makes three Pulao, removes the Chicken Rice, then empties the cart. */
	private static void useCart(Activity screen) {
		SlidingDrawer drawer = screen.findViewById(R.id.ordernow_slidingDrawer);
		drawer.open();
		idle();
		ExpandableListView lines = screen.findViewById(R.id.lineitems_listview);
		// Position 0 is the header of the cart group, so the two lines are at 1 and 2: 120 × 2 =
		// 240 and 180 × 1 = 180.
		assertEquals("` 120 X 2= 240.0", text(lines.getChildAt(1).findViewById(R.id.product_price)));
		assertEquals("` 180 X 1= 180.0", text(lines.getChildAt(2).findViewById(R.id.product_price)));
		// The subtotal is 240 + 180 = 420 and the discount a tenth of that, 42; the grand total is
		// 420 − 42 + 30 + 20.40 + 12.85 + 12.85 = 454.10.
		assertEquals("` 420.00 ` 42.00 ` 30.00 ` 20.40 ` 12.85 ` 12.85 ` 454.10", totals(screen));
		click(lines, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.np_plus_button).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("` 120 X 3= 360.0", text(lines.getChildAt(1).findViewById(R.id.product_price)));
		click(lines, 2);
		// The negative button on the line dialog removes the Chicken Rice line, leaving a count of
		// one.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("1", text(screen.findViewById(R.id.cart_items_count)));
		// With three Pulao the subtotal is 360 and the discount 36, so the grand total is 360 − 36
		// + 30 + 17.70 + 11.15 + 11.15 = 394.00.
		assertEquals("` 360.00 ` 36.00 ` 30.00 ` 17.70 ` 11.15 ` 11.15 ` 394.00", totals(screen));
		screen.findViewById(R.id.emptycart).performClick();
		idle();
		assertEquals("0", text(screen.findViewById(R.id.cart_items_count)));
		assertEquals("` 0.00", text(screen.findViewById(R.id.grandtotal_value)));
		// Emptying the cart closes the drawer and deletes the saved cart file.
		assertFalse(drawer.isOpened() || new File(screen.getFilesDir(), "full_lineitems.json").exists());
	}

	/**
	 * Joins the seven total fields in order, from subtotal to grand total, each after a space,
	 * then drops the leading space.
	 */
	private static String totals(Activity screen) {
		StringBuilder totals = new StringBuilder();
		for (int id : new int[] { R.id.subtotal_value, R.id.discount_value, R.id.cc_value, R.id.sc_value,
				R.id.servicetax_value, R.id.tax_value, R.id.grandtotal_value })
			totals.append(' ').append(text(screen.findViewById(id)));
		return totals.substring(1);
	}
}
