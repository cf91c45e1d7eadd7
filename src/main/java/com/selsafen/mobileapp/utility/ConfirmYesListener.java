package com.selsafen.mobileapp.utility;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.Q;
import com.google.analytics.tracking.android.o;

/**
 * Positive button: logs the confirmation, then follows the span's URL.
 */
final class ConfirmYesListener implements DialogInterface.OnClickListener {
    private ConfirmSpan span;
    private o tracker;
    
    ConfirmYesListener(final ConfirmSpan span, final o tracker) {
        this.span = span;
        this.tracker = tracker;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.tracker.a(Q.a("ui_action", "button_press", "call_to_yes", null).a());
        // The event is logged before the call is placed.
        this.span.placeCall();
    }
}
