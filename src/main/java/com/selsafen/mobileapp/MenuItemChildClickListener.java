package com.selsafen.mobileapp;

import android.view.View;
import android.widget.ExpandableListView;

import com.selsafen.mobileapp.data.CartItem;

/**
 * Called when an item in the cart list is clicked. Shows the item dialog
 * with the item's product and quantity.
 */
final class MenuItemChildClickListener implements ExpandableListView.OnChildClickListener {

    /**
     * Parent activity
     */
    private MenuItemsActivity activity;
    
    /**
     * @param menuItemsActivity The parent activity
     */
    MenuItemChildClickListener(MenuItemsActivity menuItemsActivity) {
    	this.activity = menuItemsActivity;
    }

    /**
     * Called when an item in the cart list is clicked. Shows the item dialog
     * with the item's product and quantity.
     */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
        // Only childPosition is used, so the cart list must hold its items in a single group.
        CartItem lineItem = this.activity.cartAdapter.getLineItem(childPosition);
        this.activity.product = lineItem.getProduct();
        // The dialog opens with the line item's current quantity rather than 1, so the item can be
        // edited.
        this.activity.dialogView.setQuantity(lineItem.getQuantity());
        this.activity.addItemDialog.setTitle(this.activity.product.getName());
        this.activity.addItemDialog.show();
        
		// Value 1 marks a line item click.
		this.activity.trackEvent("ui_action", "button_press", "lineitem_clicked", 1L);
		return true;
	}
}
