package com.selsafen.mobileapp;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.UserPreferences;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	private LogoutClickListener fragment;

	LogoutConfirmListener(LogoutClickListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserPreferences prefs = new UserPreferences(fragment.activity);
		prefs.clearAll();
		AddressDao dao = new AddressDao(fragment.activity);
		dao.open();
		dao.deleteAll();
		dao.close();
		Toast.makeText(fragment.activity.getApplicationContext(),
				"Your Profile & Address book is cleared and logged out",
				Toast.LENGTH_LONG).show();
		fragment.activity.finish();
		
		// Analytics - log logout_confirmed on logout button
		EasyTracker.getInstance(fragment.activity.context).send(MapBuilder
				.createEvent("ui_action", "button_press", "logout_confirmed", null)
				.build());
		
	}

}
