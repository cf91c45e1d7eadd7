/*
 * Restores the item dialog's buttons to "Add" and "Close" when the cart drawer closes, and logs
 * the close with event value 2, where the open listener logs 1.
 */
package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.SlidingDrawer;

final class CartDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	private NormalMenuActivity activity;
	
	CartDrawerCloseListener(NormalMenuActivity activity) {
		this.activity = activity;
	}
	
	
	/* (non-Javadoc)
	 * @see android.widget.SlidingDrawer.OnDrawerCloseListener#onDrawerClosed()
	 */
	@Override
	public final void onDrawerClosed() {
		Button addBtn = activity.addItemDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Skips the relabel while the dialog has no positive button yet.
		if(addBtn != null) {
			addBtn.setText("Add");
			activity.addItemDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Close");
		}
			
		activity.trackEvent("ui_action", "button_press", "cart_button", 2L);
	}
}
