/*
 * Handles the negative button of the logout dialog by doing nothing, so the dialog simply closes.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

	LogoutCancelListener(LogoutClickListener clickListener) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
