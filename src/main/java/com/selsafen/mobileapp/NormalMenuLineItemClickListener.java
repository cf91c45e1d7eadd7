/*
 * Reopens the add-item dialog for a line already in the normal menu cart list. The dialog is
 * filled with that line's product and saved quantity, and the tap is logged to analytics.
 */
package com.selsafen.mobileapp;

import android.view.View;
import android.widget.ExpandableListView;

import com.selsafen.mobileapp.data.CartItem;

final class NormalMenuLineItemClickListener implements ExpandableListView.OnChildClickListener {
	private NormalMenuActivity activity;
	
	NormalMenuLineItemClickListener(NormalMenuActivity menuActivity) {
		this.activity = menuActivity;
	}


	@Override
	public final boolean onChildClick(final ExpandableListView parent,
			final View v, final int groupPosition, final int childPosition,
			final long id) {
        // Only childPosition is used, so the cart lines are indexed as one flat list whatever
        // groupPosition is.
        CartItem lineItem = this.activity.cartAdapter.getLineItem(childPosition);
        this.activity.product = lineItem.getProduct();
        this.activity.dialogView.setQuantity(lineItem.getQuantity());
        // The title has no "Add : " prefix here, which sets this apart from adding a new product.
        this.activity.addItemDialog.setTitle(this.activity.product.getName());
        this.activity.addItemDialog.show();
        
		this.activity.trackEvent("ui_action", "button_press", "lineitem_clicked", 1L);
		return true;
	}
}
