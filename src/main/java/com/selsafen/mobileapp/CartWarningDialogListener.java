/*
 * Handles the two choices of the cart dialog for a CategoriesMenuActivity. Index 0 keeps the saved
 * cart file and index 1 deletes it. Both show a toast, finish the activity and record an analytics
 * event naming the choice.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

import java.io.File;

/**
 * Listener which is called when an option from the cart menu is selected.
 */
final class CartWarningDialogListener implements DialogInterface.OnClickListener {
    /**
     * Owner of the cart. Both options finish it.
     */
    private CategoriesMenuActivity activity;

    /**
     * The file holding the saved cart data.
     */
    private File cartFile;

    /**
     * 
     * @param categoriesActivity The activity which owns the cart.
     * @param cartFile The file to save cart data in.
     */
    CartWarningDialogListener(final CategoriesMenuActivity categoriesActivity,
            final File cartFile) {
        // The listener holds both for the dialog's lifetime; it never creates or opens the file
        // itself.
        this.activity = categoriesActivity;
        this.cartFile = cartFile;
    }

    /**
     * Called when an option from the cart menu is selected, invoking the
     * appropriate action.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
        // Indexes 0 and 1 follow the order of the cart menu options. Reordering the menu changes
        // which branch runs.
        case 0:
            // keep the saved cart and close the activity
        	this.activity.showToast("Cart is saved");
            // finish() only schedules the close, so the event below is still sent.
            this.activity.finish();
            this.activity.trackEvent("ui_action", "popup_menu", "save_cart", null);
            break;
        case 1:
            // clear cart and go back
            cartFile.delete();
            // The toast is shown whatever File.delete returns.
            this.activity.showToast("Cart is empty");
            this.activity.finish();
            this.activity.trackEvent("ui_action", "popup_menu", "empty_cart", null);
            break;
        // Any other value of which does nothing, and the activity stays open.
        default:
            break;
        }
    }
}
