package com.selsafen.mobileapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when a product is clicked.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {


    /**
     * The parent activity.
     */
    private MenuItemsActivity activity;

    /**
     * @param menuItemsActivity The parent activity.
     */
    MenuItemClickListener(MenuItemsActivity menuItemsActivity) {
    	this.activity = menuItemsActivity;
    }
    
    /**
     * Called when a product is clicked. Preps the dialog and shows it.
     */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Quantity resets to 1 for each newly picked product before the dialog is shown.
        this.activity.dialogView.setQuantity(1);
    	this.activity.product = this.activity.itemAdapter.getProduct(position);
        // The same dialog is reused, so the product and title are replaced on every click.
        this.activity.addItemDialog.setTitle("Add : " + this.activity.product.getName());
        this.activity.addItemDialog.show();
	}


}
