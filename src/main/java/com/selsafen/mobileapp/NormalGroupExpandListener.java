/*
 * Expand listener for the normal menu list that keeps the activity's current category in step with
 * the single group that is open.
 */
package com.selsafen.mobileapp;

import android.widget.ExpandableListView;

/**
 * Called when a category is expanded. Changes category and collapses all
 * other groups.
 */
final class NormalGroupExpandListener
 implements ExpandableListView.OnGroupExpandListener {
	
	private NormalMenuActivity activity;
	
	NormalGroupExpandListener(NormalMenuActivity menuActivity) {
		this.activity = menuActivity;
	}

	@Override
	public final void onGroupExpand(final int selectedPosition) {
	    // The category is looked up by the expanded position in the same adapter the list shows.
	    // It is stored before the other groups collapse.
	    this.activity.category = this.activity.menuAdapter.getCategory(selectedPosition);
	    int count = this.activity.menuAdapter.getGroupCount();
	    for (int i = 0; i < count; i++) {
	        if (i != selectedPosition) {
	        	this.activity.menuListView.collapseGroup(i);
	        }
	    }
	}

}
