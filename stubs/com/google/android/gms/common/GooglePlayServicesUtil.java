// Stand-in for the Play services availability check (called by MainActivity.checkPlayServices).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	/** Status of the services: 0 = available. The services stand-in ships with the app, so it is always there. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}

	/** Whether the user can fix the given status (by installing the services). */
	public static boolean isUserRecoverableError(int status) {
		// The library counts only some codes as fixable; here every non-zero status is.
		return status != 0;
	}

	/** A dialog telling the user that the services are missing. */
	public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Play services are not available (status " + status + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
