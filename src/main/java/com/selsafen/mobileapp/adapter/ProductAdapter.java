/*
 * Shows a flat list of products, each row giving name and price. Both texts are colored by the
 * product's delivery time, and the price uses the typeface passed to setTypeface. Callers get the
 * product behind a tapped row by position through getProduct.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.Product;

import java.util.ArrayList;

public final class ProductAdapter extends BaseAdapter
{

	private Context context;
	private ArrayList products;
	private LayoutInflater inflater;
	private Typeface typeface;
	private int vegColor;
	private int nonVegColor;

	public ProductAdapter(Context ctx, ArrayList products)
	{
		context = ctx;
		inflater = LayoutInflater.from(context);
		this.products = products;
		Resources res = context.getResources();
		vegColor = res.getColor(R.color.veg);
		nonVegColor = res.getColor(R.color.non_veg);
	}

	public final Product getProduct(int position)
	{
		// The position is an index into the list passed to the constructor.
		return (Product)products.get(position);
	}

	public final void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
	}

	@Override
	public final int getCount()
	{
		return products.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		boolean newView = false;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.new_productrow, parent, false);
			newView = true;
		}
		Product product = ((Product)products.get(position));
		String productName = product.getName();
		String priceText = "` " + product.getPrice().toString();
		TextView productNameView = (TextView)convertView.findViewById(R.id.product_name);
		TextView productPriceView = (TextView)convertView.findViewById(R.id.product_price);
		productNameView.setText(productName);
		productPriceView.setText(priceText);
		// Styling is applied only when a row is first inflated, so the typeface must be set before
		// rows are built for them to use it.
		if(newView)
		{
			convertView.setPadding(30, 10, 10, 10);
			productNameView.setTextSize(18F);
			productPriceView.setTextSize(18F);
			productPriceView.setTypeface(typeface);
		}
		// Color is reset on each bind: delivery time 1 picks the veg color and any other value the
		// non-veg color, so recycled rows never keep the previous product's color.
		if(product.getDeliveryTime().intValue() == 1)
		{
			productNameView.setTextColor(vegColor);
			productPriceView.setTextColor(vegColor);
		}else
		{
			productNameView.setTextColor(nonVegColor);
			productPriceView.setTextColor(nonVegColor);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds()
	{

		return false;
	}
}
