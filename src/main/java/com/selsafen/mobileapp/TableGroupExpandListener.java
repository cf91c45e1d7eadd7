/*
 * Keeps at most one group of the list expanded. When a group opens, every other group from 0 to
 * getGroupCount()-1 is collapsed; for example, expanding group 2 of 4 collapses groups 0, 1 and 3.
 */
package com.selsafen.mobileapp;

import android.widget.ExpandableListView;

import com.selsafen.mobileapp.adapter.GroupedOptionAdapter;

final class TableGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private GroupedOptionAdapter adapter;
	private ExpandableListView listView;
	
	TableGroupExpandListener(TableBookingActivity activity, GroupedOptionAdapter adapter, ExpandableListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		final int totalGroups = adapter.getGroupCount();
	    for (int i = 0; i < totalGroups; i++) {
	      if (i != groupPosition) {
	        listView.collapseGroup(i);
	      }
	    }
	}
}
