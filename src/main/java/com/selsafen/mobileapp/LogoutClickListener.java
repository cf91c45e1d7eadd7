/*
 * Handles SettingsActivity's logout button. It reports the press to analytics, then shows an
 * OK/Cancel confirmation dialog. OK goes to LogoutConfirmListener and Cancel to
 * LogoutCancelListener.
 */
package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.view.View;

import com.selsafen.biriyanihouse.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class LogoutClickListener implements View.OnClickListener {
	
	/**
	 * LogoutConfirmListener reaches the settings screen through this field.
	 */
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

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Confirm...");
		builder.setIcon(R.drawable.warning);
		builder.setMessage("Are you sure to Logout?");
		builder.setPositiveButton("OK", new LogoutConfirmListener(this));
		builder.setNegativeButton("Cancel", new LogoutCancelListener(this));
		builder.create().show();
	}
}
