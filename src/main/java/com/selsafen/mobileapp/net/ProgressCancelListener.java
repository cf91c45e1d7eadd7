package com.selsafen.mobileapp.net;

import android.content.DialogInterface;

/**
 * Back-press or outside-touch cancel of the progress dialog only shows a toast; the ServerTask
 * keeps running.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private ServerTask task;

    ProgressCancelListener(ServerTask task) {
        this.task = task;
    }

    /**
     * This method will be invoked when the dialog is canceled.
     *
     * @param dialog The dialog that was canceled will be passed into the
     *               method.
     */
    public final void onCancel(DialogInterface dialog) {
        task.showToast("Cancellation requested....Please wait.. ");
    }
}
