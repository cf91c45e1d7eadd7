package com.selsafen.mobileapp;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messaging in a background thread.
 */
final class RegisterDeviceTask extends AsyncTask {

	/**
	 * The parent activity which is supposed to get a callback.
	 */
	private MainActivity activity;

	/**
	 * @param parentActivity
	 *            The parent activity which is supposed to get a callback.
	 */
	RegisterDeviceTask(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	/**
	 * Registers the device and obtains the registration ID.
	 */
	private String registerDevice() {
		// On IOException the message holds the exception text and registrationId keeps its
		// previous value.
		String message;
		try {
			// The client is created on first use and kept on the activity for later calls.
			if (this.activity.gcm == null) {
				this.activity.gcm = GoogleCloudMessaging.getInstance(this.activity.appContext);
			}
			activity.registrationId = this.activity.gcm
					.register(this.activity.senderId);

			message = "Device registered, registration ID="
					+ activity.registrationId;

			// we send the registration ID to the back end to persist
			MainActivity.sendRegistrationIdToServer(
					this.activity, this.activity.registrationId);

		} catch (IOException ex) {
			message = "Error :" + ex.getMessage();
		}
		return message;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return registerDevice();
	}

	@Override
	protected final void onPostExecute(final Object message) {
		// Runs on the main thread and stores whatever registrationId holds after the attempt, even
		// after a failure.
		MainActivity.storeRegistrationId(this.activity, this.activity.appContext, this.activity.registrationId);
	}
}
