package com.selsafen.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.selsafen.biriyanihouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launcherShowsLoginAndRegisterWhenNobodyIsLoggedIn() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_register).getVisibility());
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
		assertNull(activity.findViewById(R.id.btn_login));
	}
}
