/*
 * Handles a pick from the grouped booking-time list. The clicked child's option is stored in the
 * activity's bookingTime, shown on its time button, and the time dialog is dismissed. Returning
 * true marks the click as handled.
 */
package com.selsafen.mobileapp;

import android.view.View;
import android.widget.ExpandableListView;

import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;

final class TableChildClickListener implements ExpandableListView.OnChildClickListener {

	private TableBookingActivity activity;
	private GroupedOptionAdapter adapter;
	
	TableChildClickListener(TableBookingActivity activity, 
			GroupedOptionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		activity.bookingTime = 
				adapter.getOption(groupPosition, childPosition);
		activity.timeButton.setText(activity.bookingTime);
		activity.timeDialog.dismiss();
		return true;
	}

}
