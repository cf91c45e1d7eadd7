/*
 * Wraps a link so that tapping it asks for confirmation before the link is followed. Each tap logs
 * an analytics event carrying the number and shows a Yes/No dialog. The dialog's listeners log
 * their own events, and Yes follows the link through placeCall.
 */
package com.selsafen.mobileapp.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class ConfirmSpan extends URLSpan {
    /**
     * Set on every tap so that placeCall follows the link from the most recently tapped view.
     */
    private View clickedView;
    private AlertDialog dialog;
    
    public ConfirmSpan(final URLSpan span) {
        super(span.getURL());
    }
    
    public final void placeCall() {
        super.onClick(this.clickedView);
    }
 
    @Override
    public void onClick(View view) {
        this.clickedView = view;
        Context context = view.getContext();
        // Drops the first four characters of the URL, so "tel:5551234" gives "5551234"; parseLong
        // below throws if the rest holds dashes or spaces.
        String number = getURL().substring(4);
        
        // ui_action, button_press, call_to, $number
        EasyTracker tracker = EasyTracker.getInstance(context);
        tracker.send(MapBuilder.createEvent("ui_action", "button_press", "call_to",
                Long.parseLong(number)).build());
       
        // Built on the first tap and reused on later taps.
        if (this.dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you want to call: " + number + "?");
            builder.setNegativeButton("No", new ConfirmNoListener(this, tracker))
                   .setPositiveButton("Yes", new ConfirmYesListener(this, tracker));
            this.dialog = builder.create();
        }
        
        this.dialog.show();
    }
}
