/*
 * Opens the add-item dialog for a product tapped in the normal menu list, with the quantity reset
 * to 1.
 */
package com.selsafen.mobileapp;

import android.view.View;
import android.widget.ExpandableListView;

final class NormalMenuChildClickListener implements ExpandableListView.OnChildClickListener {
	
	private NormalMenuActivity activity;
	
	NormalMenuChildClickListener(NormalMenuActivity menuActivity) {
		this.activity = menuActivity;
	}
	
	@Override
	public final boolean onChildClick(final ExpandableListView parent,
			final View v, final int groupPosition, final int childPosition,
			final long id) {
	   this.activity.dialogView.setQuantity(1);
	    // The product is stored on the activity before the dialog shows, because the dialog itself
	    // is given only a title.
	    this.activity.product = this.activity.menuAdapter.getProduct(groupPosition,
	            childPosition);
	    this.activity.addItemDialog.setTitle("Add : " + this.activity.product.getName());
	    this.activity.addItemDialog.show();
	    // Returning true tells the list the click was consumed.
	    return true;
	}
}
