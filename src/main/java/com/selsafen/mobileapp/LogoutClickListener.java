package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.view.View;

import com.selsafen.biriyanihouse.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class LogoutClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;

	LogoutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		// Analytics - log logout_pressed on logout button
		EasyTracker.getInstance(activity.context).send(MapBuilder
				.createEvent("ui_action", "button_press", "logout_pressed", null)
				.build());

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Confirm...");
		dialog.setIcon(R.drawable.warning);
		dialog.setMessage("Are you sure to Logout?");
		dialog.setPositiveButton("OK", new LogoutConfirmListener(this));
		dialog.setNegativeButton("Cancel", new LogoutCancelListener(this));
		dialog.create().show();
	}
}
