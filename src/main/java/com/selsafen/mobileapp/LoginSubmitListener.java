package com.selsafen.mobileapp;

import android.view.View;

/**
 * Listener which is invoked when the submit button is pressed.
 */
final class LoginSubmitListener implements View.OnClickListener {

    /**
     * The parent activity.
     */
    private LoginRegisterActivity activity;

    /**
     * @param parentActivity The parent activity.
     */
    LoginSubmitListener(final LoginRegisterActivity parentActivity) {
        this.activity = parentActivity;
    }

    /**
     * Called when the submit button is pressed. Invokes the form submit
     * method.
     */
	@Override
	public final void onClick(final View v) {
		// The event is recorded on every press, regardless of the form's outcome.
		this.activity.validator.validate();
		this.activity.trackEvent("ui_action", "button_press", "submit_loginregister", null);
	}
}
