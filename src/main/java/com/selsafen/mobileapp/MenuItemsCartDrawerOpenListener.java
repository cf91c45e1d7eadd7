/*
 * Reacts when the cart drawer of a MenuItemsActivity opens: it expands the cart's line items and
 * refreshes totals. It relabels the add-item dialog's buttons to Update and Remove, so the dialog
 * acts on cart lines while the drawer is open. Finally it records a cart_button event; the close
 * listener restores the labels.
 */
package com.selsafen.mobileapp;

import android.app.Dialog;
import android.widget.Button;
import android.widget.SlidingDrawer;

final class MenuItemsCartDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    /**
     * The parent activity.
     */
    private MenuItemsActivity activity;

    /**
     * @param menuItemsActivity The parent activity.
     */
    MenuItemsCartDrawerOpenListener(MenuItemsActivity menuItemsActivity) {
        this.activity = menuItemsActivity;
    }

    /**
     * Called when the sliding drawer is opened (cart view is shown). Expands as
     * well as changes button text to update for modification and removal of
     * items.
     */
    @Override
    public final void onDrawerOpened() {
        // Group 0 holds the cart line items and is expanded each time the drawer opens.
        this.activity.lineItemsList.expandGroup(0);
        // Totals are recomputed on every opening, so the drawer shows amounts for the cart as it
        // is now.
        this.activity.updateTotals();
        final Button updateButton = this.activity.addItemDialog.getButton(Dialog.BUTTON_POSITIVE);
        // getButton returns null until the dialog has been shown once, so the labels change only
        // after that.
        if (updateButton != null) {
            updateButton.setText("Update");
            final Button cancelButton = this.activity.addItemDialog.getButton(Dialog.BUTTON_NEGATIVE);
            cancelButton.setText("Remove");
        }
        // Value 1 marks an opening. The close listener sends 2 under the same label.
        this.activity.trackEvent("ui_action", "button_press", "cart_button", 1L);
        
    }
}
