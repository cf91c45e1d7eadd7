package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

	LogoutCancelListener(LogoutClickListener fragment) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
