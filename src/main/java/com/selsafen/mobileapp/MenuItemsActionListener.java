/*
 * Click handler that passes the button press straight to the menu items activity's checkout
 * method, with no logic of its own.
 */
package com.selsafen.mobileapp;

import android.view.View;

final class MenuItemsActionListener implements View.OnClickListener {

    /**
     * The parent activity.
     */
    private MenuItemsActivity activity;

    /**
     * @param menuItemsActivity The parent activity.
     */
    MenuItemsActionListener(final MenuItemsActivity menuItemsActivity) {
        this.activity = menuItemsActivity;
    }

	@Override
	public final void onClick(final View v) {
		this.activity.checkout();
	}
}
