/*
 * Completes logout once OK is pressed. It clears all UserPreferences, deletes every saved address
 * through AddressDao, shows a long toast, finishes the SettingsActivity and reports the
 * confirmation to analytics.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.data.UserPreferences;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	private LogoutClickListener clickListener;

	LogoutConfirmListener(LogoutClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserPreferences prefs = new UserPreferences(clickListener.activity);
		prefs.clearAll();
		AddressDao dao = new AddressDao(clickListener.activity);
		// The DAO is opened before deleteAll and closed straight after, so the connection is held
		// only for the delete.
		dao.open();
		dao.deleteAll();
		dao.close();
		Toast.makeText(clickListener.activity.getApplicationContext(),
				"Your Profile & Address book is cleared and logged out",
				Toast.LENGTH_LONG).show();
		clickListener.activity.finish();
		
		// Analytics - log logout_confirmed on logout button
		EasyTracker.getInstance(clickListener.activity.context).send(MapBuilder
				.createEvent("ui_action", "button_press", "logout_confirmed", null)
				.build());
		
	}

}
