/*
 * Checks that the launcher shows one layout when nobody is logged in and another when a user is,
 * and that every activity the manifest declares can be built and set up under Robolectric. The
 * logged-in cases call logIn before building MainActivity, so the launcher is created in the
 * logged-in state.
 */
package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.selsafen.biriyanihouse.R;

import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launcherShowsLoginAndRegisterWhenNobodyIsLoggedIn() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_register).getVisibility());
		// When logged out, the Order Now button is absent from the view tree altogether, not
		// merely hidden.
		assertNull(activity.findViewById(R.id.btn_order_now));
	}

	@Test
	public void launcherShowsTheSixDashboardButtonsWhenLoggedIn() throws Exception {
		logIn("asha@example.com");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.btn_order_now, R.id.btn_book_table, R.id.btn_address_book,
				R.id.btn_settings, R.id.btn_location, R.id.btn_about }) {
			assertNotNull(activity.findViewById(id));
		}
		// Once a user is logged in, the login button leaves the tree in the same way.
		assertNull(activity.findViewById(R.id.btn_login));
	}

	@Test
	public void everyActivityOfTheManifestOpens() throws Exception {
		logIn("asha@example.com");
		// Every activity gets the same intent, carrying a category with an empty product list and
		// default CartParams, so screens that read these extras when created find them.
		Category category = new Category();
		category.setName("Rice");
		category.setImageUrl("");
		category.setProducts(new ArrayList<>());
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// This fails if an activity is added to or removed from the manifest without this count
		// being updated.
		assertEquals(12, activities.length);
		for (ActivityInfo info : activities) {
			Intent intent = new Intent().setClassName(info.packageName, info.name)
					.putExtra("category", category).putExtra("cart_params", new CartParams());
			Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
					.setup().get();
			idle();
			// The activity's class name is the failure message, so a screen without a content view
			// is named in the report.
			assertNotNull(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
		}
	}
}
