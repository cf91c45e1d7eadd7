package com.selsafen.mobileapp;

import android.view.View;

/**
 * Forwards clicks to the activity so the button logic stays in one place.
 */
final class MenuItemsButtonListener implements View.OnClickListener {

    /**
     * The parent activity.
     */
    private MenuItemsActivity activity;

    /**
     * @param menuItemsActivity The parent activity.
     */
    MenuItemsButtonListener(final MenuItemsActivity menuItemsActivity) {
        this.activity = menuItemsActivity;
    }

    /**
     * Called when the button is clicked; the activity handles it.
     */
    @Override
    public final void onClick(final View v) {
    	this.activity.emptyCart();
    }
}
