package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class TableBookingDoneListener implements DialogInterface.OnClickListener {

	private TableBookingActivity activity;
	
	TableBookingDoneListener(TableBookingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
