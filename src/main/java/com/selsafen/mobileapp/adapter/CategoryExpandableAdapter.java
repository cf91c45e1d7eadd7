/*
 * Shows a menu as an expandable list: each category is a group headed by its name, and its
 * products are the children, each row giving name and price. The same category list backs the
 * counts, the rows and the getCategory and getProduct accessors, so group and child positions map
 * straight to list indexes.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.Category;
import com.selsafen.mobileapp.data.Product;

import java.util.ArrayList;

public final class CategoryExpandableAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private ArrayList categories;
	private LayoutInflater inflater;
	private int vegColor;
	private int nonVegColor;
	private Typeface typeface;

	public CategoryExpandableAdapter(Context ctx, ArrayList categories)
	{
		context = ctx;
		inflater = LayoutInflater.from(context);
		this.categories = categories;
		Resources res = context.getResources();
		vegColor = res.getColor(R.color.veg);
		nonVegColor = res.getColor(R.color.non_veg);
	}

	public final Category getCategory(int position)
	{
		return (Category)categories.get(position);
	}

	public final Product getProduct(int groupPosition, int childPosition)
	{
		// Callers reach the product for a group and child position through this method.
		return ((Category)categories.get(groupPosition)).getProducts().get(childPosition);
	}

	public final void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		boolean newView = false;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.new_productrow, parent, false);
			newView = true;
		}
		Category category = (Category)categories.get(groupPosition);
		Product product = category.getProducts().get(childPosition);
		String productName = product.getName();
		String priceText = "` " + product.getPrice().toString();
		TextView productNameView = (TextView)convertView.findViewById(R.id.product_name);
		TextView productPriceView = (TextView)convertView.findViewById(R.id.product_price);
		productNameView.setText(productName);
		productPriceView.setText(priceText);
		// Padding, size and typeface go only on freshly inflated rows, because recycled rows
		// already carry them. The typeface is whatever setTypeface held when the row was made.
		if(newView)
		{
			convertView.setPadding(30, 10, 10, 10);
			productNameView.setTextSize(18F);
			productPriceView.setTextSize(18F);
			productPriceView.setTypeface(typeface);
		}
		// Color is chosen on every bind, as a recycled row may have shown a product of the other
		// kind. Delivery time 1 gives the veg color, and any other value gives the non-veg color.
		if(product.getDeliveryTime().intValue() == 1)
		{
			productNameView.setTextColor(vegColor);
			productPriceView.setTextColor(vegColor);
		} else
		{
			productNameView.setTextColor(nonVegColor);
			productPriceView.setTextColor(nonVegColor);
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return ((Category)categories.get(groupPosition)).getProducts().size();
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		// The group object and the group id are both the position, so they change when categories
		// are reordered, which fits hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public final int getGroupCount()
	{
		return categories.size();
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TextView categoryNameView;
		if(convertView == null)
		{
			// Group headers are plain TextViews built in code, and a recycled header only gets new
			// text.
			categoryNameView = new TextView(context);
			categoryNameView.setPadding(55, 10, 10, 10);
			categoryNameView.setTextSize(20F);
		} else
		{
			categoryNameView = (TextView)convertView;
		}
		Category category = (Category)categories.get(groupPosition);
		categoryNameView.setText(category.getName());
		return categoryNameView;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
