package com.selsafen.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsafen.mobileapp.data.UserPreferences;

/**
 * Called when a category is clicked.
 */
final class CategoriesItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The parent activity.
     */
    private CategoriesMenuActivity menuActivity;
    
    /**
     * @param activity The parent activity.
     */
    CategoriesItemClickListener(CategoriesMenuActivity activity) {
        this.menuActivity = activity;
    }

    /**
     * Called when a category is clicked. 
     * Starts a new menu items activity with the selected category
     * products and cart parameters
     */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the context stored on the category activity, not the listener.
		Intent intent = new Intent(this.menuActivity.context, MenuItemsActivity.class);
		UserPreferences preferences = new UserPreferences(this.menuActivity.context);
		String apiKey = preferences.getApiKey();
		// The stored API key travels as the restaurant id.
		intent.putExtra("restaurant_id", apiKey);
		
		Bundle extras = new Bundle();
		// position indexes the adapter, so only the clicked category is passed on.
		extras.putParcelable("category",
				this.menuActivity.menuData.getCategories().get(position));			
		
        // Cart parameters go along so the item screen adds to the same cart.
        extras.putParcelable("cart_params", this.menuActivity.menuData.getCartParams());
        
        intent.putExtras(extras);
        this.menuActivity.startActivity(intent);
	}

}
