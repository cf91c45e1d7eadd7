/*
 * Dialog button listener for the menu items screen whose click does nothing, so pressing the
 * button only gets the dialog's standard behaviour.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class MenuItemsNoOpDialogListener implements DialogInterface.OnClickListener {

    /**
     * 
     * @param menuItemsActivity
     *            The parent activity.
     */
    MenuItemsNoOpDialogListener(MenuItemsActivity menuItemsActivity) {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
