/*
 * Handles the No button of the call confirmation dialog by closing the dialog without calling and
 * logging a call_to_no analytics event.
 */
package com.selsafen.mobileapp.utility;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class ConfirmNoListener implements DialogInterface.OnClickListener {

    private EasyTracker tracker;
    
    ConfirmNoListener(final ConfirmSpan span, final EasyTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Cancelling only closes the dialog, and the span keeps it to show again on its next tap.
        dialog.cancel();
        this.tracker.send(MapBuilder.createEvent("ui_action", "button_press", "call_to_no", null)
                .build());
    }
}
