/*
 * Handles the two-choice cart dialog for NormalMenuActivity. Choice 0 saves the cart, and choice 1
 * empties it and then saves it. Both show a toast and close the activity, and any other index does
 * nothing.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class CartDialogListener implements DialogInterface.OnClickListener {

	private NormalMenuActivity activity;
	
	CartDialogListener(NormalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.cartAdapter.saveFullItems();
			activity.showToast("Cart saved");
			activity.finish();
			break;
		case 1:
			activity.cartAdapter.clearCart();
			activity.cartAdapter.saveFullItems();
			activity.showToast("Cart is empty");
			activity.finish();
			break;
		default:
			break;
		}
	}

}
