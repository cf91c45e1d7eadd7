// Stand-in for the push messaging client (used by MainActivity, RegisterDeviceTask, GcmIntentService).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	private final Context appContext;

	/** The id handed out by the last registration, or null. */
	public String registrationId;

	private GoogleCloudMessaging(Context appContext) {
		this.appContext = appContext;
	}

	/** The client of the given context's application (one per application context). */
	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new GoogleCloudMessaging(app);
		}
		return instance;
	}

	/** Registers with the sender and returns a new unique registration id. */
	public synchronized String register(String senderId) throws IOException {
		if (senderId == null || senderId.length() == 0) {
			throw new IOException("No sender id");
		}
		// The library asks the messaging servers and blocks; here a random UUID is made locally,
		// so every call gives a new id with no network.
		registrationId = UUID.randomUUID().toString();
		return registrationId;
	}

	/** The type of a received push message: its "message_type" extra, "gcm" for a plain message. */
	public static String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
