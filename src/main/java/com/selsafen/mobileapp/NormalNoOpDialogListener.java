/*
 * Dialog button listener for the normal menu screen whose click does nothing, so pressing the
 * button only gets the dialog's standard behaviour.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;

final class NormalNoOpDialogListener implements DialogInterface.OnClickListener {

    /**
     * 
     * @param normalMenuActivity
     *            The parent activity.
     */
    NormalNoOpDialogListener(NormalMenuActivity normalMenuActivity) {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
