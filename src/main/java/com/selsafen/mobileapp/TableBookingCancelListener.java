/*
 * Closes TableBookingActivity when its dialog button is pressed, whatever button index is
 * reported.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class TableBookingCancelListener implements DialogInterface.OnClickListener {

	private TableBookingActivity activity;
	
	TableBookingCancelListener(TableBookingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
