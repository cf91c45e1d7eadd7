/*
 * Handles a pick in the checkout delivery-time list. The chosen option text becomes the activity's
 * delivery time and is shown on the time button, and then the time dialog closes.
 */
package com.selsafen.mobileapp;

import android.view.View;
import android.widget.ExpandableListView;

import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;

final class CheckoutChildClickListener implements
        ExpandableListView.OnChildClickListener {

    private CheckoutActivity activity;
    private GroupedOptionAdapter adapter;

    CheckoutChildClickListener(final CheckoutActivity checkoutActivity,
            final GroupedOptionAdapter optionAdapter) {
        this.activity = checkoutActivity;
        this.adapter = optionAdapter;
    }

    @Override
    public final boolean onChildClick(final ExpandableListView parent,
            final View v, final int groupPosition, final int childPosition,
            final long id) {
            // The text is read from the adapter at this group and child, so the adapter must be
            // the one bound to the list.
            activity.deliveryTime = adapter.getOption(groupPosition, childPosition);
            activity.timeButton.setText(activity.deliveryTime);
            activity.timeDialog.dismiss();
        // Returning true marks the click as handled.
        return true;
    }
}
