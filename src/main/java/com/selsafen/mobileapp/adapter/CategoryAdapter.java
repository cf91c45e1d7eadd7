/*
 * Shows categories in a list two to a row, each cell with a background image, the category name
 * and its product count. getView slices the category list into a pair, and createRowView inflates
 * a fresh row for it. A tap on a cell goes to CategoryClickListener, which reads this adapter's
 * categories, restaurantId and cartParams, so setCartParams should be called before rows can be
 * tapped.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ImageCallback;
import com.selsafen.mobileapp.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter implements ImageCallback
{
	Context context;
	String restaurantId = "";
	/**
	 * CategoryClickListener reads this list directly. Its size is fixed into rowCount at
	 * construction, so getCount does not follow later changes to the list.
	 */
	ArrayList categories;
	CartParams cartParams;
	private ImageLoader imageLoader;
	private ImageCallback listener;
	private View[] rowViews;
	private int rowCount;
	private LayoutInflater inflater;

	private View createRowView(List categoryPair, ViewGroup parent){
		View pair = inflater.inflate(R.layout.category_pair_layout,parent,false);
		LinearLayout container = (LinearLayout) pair.findViewById(R.id.category_pair_container);
		try{
			for(int i = 0; i < categoryPair.size(); i++){
				Category category = (Category)categoryPair.get(i);
				Log.d("CategoryAdapter","createRowView");
				View item = inflater.inflate(R.layout.category_layout,container,false);
				// The tag carries the category id, which CategoryClickListener reads back to find
				// the category.
				item.setTag(category.getId());
				ImageView backgroundImage = (ImageView)item.findViewById(R.id.category_background_image);
				// An image is only requested when the picture URL is non-empty. A null drawable
				// leaves the layout's default background in place.
				if(!category.getPictureUrl().equals("")){
					// The listener given to the constructor, not this adapter, is handed to the
					// loader. Only a non-null drawable returned by this call is set here.
					Drawable image = imageLoader.loadImage(listener,category.getPictureUrl(),category.getId());
					if(image != null){
						backgroundImage.setImageDrawable(image);
					}
				}
				backgroundImage.setId(category.getId());
				TextView categoryLabel = (TextView)item.findViewById(R.id.category_name);
				categoryLabel.setText(category.getName());
				TextView count = (TextView)item.findViewById(R.id.category_items_count);
				count.setText(""+category.getProducts().size());
				item.setOnClickListener(new CategoryClickListener(this));
				container.addView(item);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
		}
		return pair;
	}

	public CategoryAdapter(Context ctx, ArrayList categories, ImageCallback listener)
	{
		context = ctx;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		this.listener = listener;
		this.categories = categories;
		// Row count is the category count rounded up to whole pairs. With 3 categories: 2 rows,
		// the last holding one category. With 4: 2 rows. With 0: no rows.
		int catCount = this.categories.size();
		if(catCount % 2 == 0)
			rowCount = catCount / 2;
		else
			rowCount = (catCount+1)/2;
		rowViews = new View[rowCount];
		for(int i = 0; i < rowCount; i++)
		{
			rowViews[i] = null;
		}

		UserPreferences pref = new UserPreferences(context);
		// restaurantId comes from the stored API key and is passed on in the click intent.
		restaurantId = pref.getApiKey();
	}

	public final void setCartParams(CartParams cartParams)
	{
		this.cartParams = cartParams;
	}

	@Override
	public final int getCount()
	{
		return rowCount;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	/**
	 * The argument is used as a position in the category list, not matched against category ids.
	 */
	public final ArrayList getCategoryItems(int id){
		return ((Category)categories.get(id)).getProducts();
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Each row shows up to two categories side by side
		int categoryListIndex = (position * 2);
		int categoryCount = categories.size();
		List categoryPair = categories.subList(categoryListIndex
			,(categoryListIndex + 2 <= categoryCount) ? categoryListIndex + 2: categoryCount);
		// A new row is inflated on every call, ignoring convertView, and kept in rowViews by
		// position.
		rowViews[position] = createRowView(categoryPair,parent);
		return rowViews[position];
	}

	@Override
	public final void onImageLoaded(int categoryId, Drawable image){
	}
}
