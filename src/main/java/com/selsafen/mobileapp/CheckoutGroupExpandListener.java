/*
 * Keeps at most one group of the checkout option list open: whenever a group expands, every other
 * group in the list collapses.
 */
package com.selsafen.mobileapp;

import android.widget.ExpandableListView;

import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;

final class CheckoutGroupExpandListener implements
        ExpandableListView.OnGroupExpandListener {

    private GroupedOptionAdapter adapter;
    private ExpandableListView listView;

    CheckoutGroupExpandListener(final CheckoutActivity checkoutActivity,
            final GroupedOptionAdapter optionAdapter,
            final ExpandableListView optionsList) {
        this.adapter = optionAdapter;
        this.listView = optionsList;
    }

    @Override
    public final void onGroupExpand(final int selectedPosition) {
        // The count comes from the adapter, so it must match listView's groups. For example, with
        // 3 groups and group 1 expanded, groups 0 and 2 collapse.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != selectedPosition) {
                listView.collapseGroup(i);
            }
        }
    }
}
