package com.selsafen.mobileapp;

import android.view.View;

/**
 * Listener which is invoked when the cancel button is clicked.
 */
final class LoginCancelListener implements View.OnClickListener {

    /**
     * The parent activity.
     */
    private LoginRegisterActivity activity;

    /**
     * @param parentActivity The parent activity.
     */
    LoginCancelListener(final LoginRegisterActivity parentActivity) {
        this.activity = parentActivity;
    }

    /**
     * Called when the cancel button is clicked. Finishes the parent activity.
     */
    @Override
    public final void onClick(final View v) {
        // finish() only schedules the close, so the event below is still recorded.
        this.activity.finish();
        this.activity.trackEvent("ui_action", "button_press", "cancel_loginregister", null);
    }
}
