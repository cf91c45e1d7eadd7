package com.selsafen.mobileapp;

import android.view.View;

/**
 * Called when the save button is clicked.
 */
final class AddressSaveListener implements View.OnClickListener {

    /**
     * Parent activity.
     */
    private NewAddressActivity activity;

    /**
     * @param newAddressActivity The parent activity.
     */
    AddressSaveListener(NewAddressActivity newAddressActivity) {
        this.activity = newAddressActivity;
    }

    /**
     * Called when the save button is clicked. Invokes the validator.
     */
    @Override
    public final void onClick(final View v) {
        // The click only starts validation and nothing else is done here.
        this.activity.validator.validate();
    }
}
