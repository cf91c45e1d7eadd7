/*
 * On opening the cart drawer, expands the first group of the line-item list, recomputes totals,
 * relabels the item dialog's buttons to "Update" and "Remove", and logs event value 1.
 */
package com.selsafen.mobileapp;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.SlidingDrawer;

final class CartDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	private NormalMenuActivity activity;
	
	CartDrawerOpenListener(NormalMenuActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.SlidingDrawer.OnDrawerOpenListener#onDrawerOpened()
	 */
	@Override
	public final void onDrawerOpened() {
		activity.lineItemsList.expandGroup(0);
		activity.updateTotals();
		
		Button updateBtn = activity.addItemDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Null means the dialog has no positive button yet, so no relabel happens.
		if(updateBtn != null) {
			updateBtn.setText("Update");
			activity.addItemDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Remove");
		}
		
		activity.trackEvent("ui_action", "button_press", "cart_button", 1L);
	}
}
