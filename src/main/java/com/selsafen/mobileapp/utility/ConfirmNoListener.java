package com.selsafen.mobileapp.utility;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.Q;
import com.google.analytics.tracking.android.o;

/**
 * Negative button: closes the dialog, then logs the refusal. The span argument is not kept.
 */
final class ConfirmNoListener implements DialogInterface.OnClickListener {

    private o tracker;
    
    ConfirmNoListener(final ConfirmSpan span, final o tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        this.tracker.a(Q.a("ui_action", "button_press", "call_to_no", null).a());
    }
}
