/*
 * Dialog button handler for checkout. Built with returnMain true, it sends the user back to
 * MainActivity; built with false, its click does nothing.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;
import android.content.Intent;

final class CheckoutDialogListener implements DialogInterface.OnClickListener {
	private CheckoutActivity checkoutActivity;
	private boolean returnToMain;
	
	CheckoutDialogListener(final CheckoutActivity activity, boolean returnMain) {
		this.checkoutActivity = activity;
		this.returnToMain = returnMain;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if(this.returnToMain) {
			Intent intent = new Intent(this.checkoutActivity, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in
			// the task, so a new copy is not stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.checkoutActivity.startActivity(intent);
		}
	}
}
