/*
 * Click listener that empties a NormalMenuActivity's cart by calling its emptyCart() whenever the
 * attached view is clicked.
 */
package com.selsafen.mobileapp;

import android.view.View;

/**
 * Forwards button clicks to the activity's shared handler.
 */
final class NormalMenuEmptyCartListener implements View.OnClickListener {
	
	private NormalMenuActivity activity;
	
	NormalMenuEmptyCartListener(NormalMenuActivity menuActivity) {
		this.activity = menuActivity;
	}
	
    /**
     * Called when the button is clicked; the activity handles it.
     */
    @Override
    public final void onClick(final View v) {
        this.activity.emptyCart();
    }
}
