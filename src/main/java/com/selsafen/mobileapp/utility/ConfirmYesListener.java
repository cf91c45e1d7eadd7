/*
 * Handles the Yes button of the call confirmation dialog by logging a call_to_yes event and then
 * following the span's link.
 */
package com.selsafen.mobileapp.utility;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    private ConfirmSpan span;
    private EasyTracker tracker;
    
    ConfirmYesListener(final ConfirmSpan span, final EasyTracker tracker) {
        this.span = span;
        this.tracker = tracker;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.tracker.send(MapBuilder.createEvent("ui_action", "button_press", "call_to_yes", null)
                .build());
        // Follows the link through URLSpan's own click handling, using the view that was last
        // tapped.
        this.span.placeCall();
    }
}
