/*
 * Reacts when the cart drawer of a MenuItemsActivity closes: it turns the add-item dialog's
 * buttons back to Add and Close, undoing the open listener, and records a cart_button event.
 */
package com.selsafen.mobileapp;

import android.app.Dialog;
import android.widget.Button;
import android.widget.SlidingDrawer;

final class MenuItemsCartDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    /**
     * The activity whose addItemDialog and trackEvent the listener uses.
     */
    private MenuItemsActivity activity;

    MenuItemsCartDrawerCloseListener(MenuItemsActivity menuItemsActivity) {
        this.activity = menuItemsActivity;
    }

    /**
     * Called when the drawer is closed. Resets related view element text.
     */
    @Override
    public final void onDrawerClosed() {
        // Restores the labels for adding new items, and is skipped if the dialog has never been
        // shown.
        final Button updateButton = this.activity.addItemDialog
                .getButton(Dialog.BUTTON_POSITIVE);
        if (updateButton != null) {
            updateButton.setText("Add");

            final Button cancelButton = this.activity.addItemDialog
                    .getButton(Dialog.BUTTON_NEGATIVE);
            cancelButton.setText("Close");
        }

		// Value 2 marks a closing and pairs with 1 from the open listener.
		this.activity.trackEvent("ui_action", "button_press", "cart_button", 2L);
    }
}
