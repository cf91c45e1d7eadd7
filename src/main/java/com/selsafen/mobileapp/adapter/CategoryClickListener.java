/*
 * Opens MenuItemsActivity for the tapped category cell, passing the restaurant id, the full
 * category and the adapter's cart params.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Intent;
import android.view.View;

import com.selsafen.mobileapp.MenuItemsActivity;
import com.selsafen.mobileapp.data.Category;

final class CategoryClickListener implements View.OnClickListener
{
	private CategoryAdapter adapter;

	public void onClick(View v)
	{
		Integer id = (Integer) v.getTag();
		Category selectedCategory = new Category();
		selectedCategory.setId(id);
		// List.indexOf matches through Category.equals against a probe that holds only the id. The
		// tag must name a listed category, since an index of -1 would make the next get throw.
		int categoryIndex = adapter.categories.indexOf(selectedCategory);
		Category actualCategory = (Category) adapter.categories.get(categoryIndex);
		Intent intent = new Intent(adapter.context, MenuItemsActivity.class);
		intent.putExtra("restaurant_id", adapter.restaurantId);
		intent.putExtra("category", actualCategory);
		intent.putExtra("cart_params", adapter.cartParams);
		adapter.context.startActivity(intent);
	}

	CategoryClickListener(CategoryAdapter adapter)
	{
		this.adapter = adapter;
	}

}
