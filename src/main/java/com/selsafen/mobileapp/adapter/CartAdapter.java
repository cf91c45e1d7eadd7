/*
 * Keeps the cart's line items and their totals, and shows them in an expandable list as one header
 * group whose children are the lines. Each change through addItem, removeItem, updateQuantity or
 * setCartParams reruns recalculate, which rebuilds count, subtotal, container charges, savings,
 * service charge, both taxes and grand total from scratch. The lines persist between sessions as a
 * count followed by serialized CartItem objects, written by saveFullItems and read back in the
 * constructor; saveToFile writes a separate JSON array. setCartParams must be called before any
 * item change, since recalculate and addItem read cartParams.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.CartItem;
import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Product;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class CartAdapter extends BaseExpandableListAdapter
{

	private Context context;
	private ArrayList<CartItem> lineItems;
	private CartParams cartParams;
	/**
	 * Written only by resetTotals and recalculate.
	 */
	private Integer itemCount = 0;
	private Float subtotal = 0.0f;
	private Float grandTotal = 0.0f;
	private Float savings = 0.0f;
	private Float extraCharge = 0.0f;
	private Float serviceCharge = 0.0f;
	private Float cgst = 0.0f;
	private Float sgst = 0.0f;
	private LayoutInflater inflater;
	private int vegColor;
	private int nonVegColor;
	private Typeface typeface;

	private void resetTotals()
	{
		itemCount = 0;
		subtotal = 0.0f;
		grandTotal = 0.0f;
		extraCharge = 0.0f;
		savings = 0.0f;
		serviceCharge = 0.0f;
		cgst = 0.0f;
		sgst = 0.0f;
	}

	/**
	 * Rebuilds every total from the lines instead of adjusting it, so an edit needs no undo step.
	 * Each line runs its own recalculate before its quantity, subtotal, container charge and
	 * discount are read.
	 */
	private void recalculate()
	{
		resetTotals();
		boolean containerCharge = cartParams.hasContainerCharge();
		CartItem item;
		int max = lineItems.size() - 1;
		for(int i = 0; i <= max; i++)
		{
			item = lineItems.get(i);
			item.recalculate();
			// Increment Count, Subtotal, Container Charge Total
			itemCount += item.getQuantity();
			subtotal += item.getSubtotal();
			// Container charges count only when the restaurant adds them.
			if(containerCharge)
				extraCharge += item.getContainerChargeTotal();
			// Discounts are summed first and then dropped below if the coupon rule fails. Example:
			// subtotal 150 with a discount minimum of 200 gives savings 0 even when a coupon is
			// applied.
			savings += item.getAbsoluteDiscount();
		}
		// If Subtotal is less than the discount minimum or coupon is not applied then make saving 0
		if((subtotal < cartParams.getDiscountMinimum()) || !cartParams.isCouponApplied())
			savings = 0.0f;
		// Calculate 'Grand Total'
		Float itemTotal = subtotal + extraCharge - savings;
		// The service charge applies only to a positive item total, so an empty or fully
		// discounted cart carries none. Example, as a percentage: 200 at rate 5 → 10. Otherwise
		// the flat amount is used as is.
		if(itemTotal > 0)
		{
			// Calculate 'Service Charge'
			if(cartParams.isServiceChargePercent())
				// It's in percentage; so we need to do some caluction
				serviceCharge = (itemTotal * cartParams.getServiceCharge()) / 100;
			else
			// It's constant
				serviceCharge = cartParams.getServiceCharge();
		}
		// Calculate 'CGST' & 'SGST'
		grandTotal = itemTotal + serviceCharge;
		// Both percentages use the same pre-tax total, so neither compounds on the other. Example:
		// total 210, getTax 2.5 → cgst 5.25; getVat 2.5 → sgst 5.25; grand total 220.5.
		float rate = cartParams.getTax();
		if(rate > 0)
		{
			cgst = (grandTotal * rate) / 100;
		}
		rate = cartParams.getVat();
		if(rate > 0)
		{
			sgst = (grandTotal * rate) / 100;
		}
		grandTotal = grandTotal + cgst + sgst;
	}

	/**
	 * Builds a JSON array from each line's own JSON. If a line fails to convert, the loop stops
	 * and the array keeps only the lines before it.
	 */
	private String toJson()
	{
		JSONArray jsonArray = new JSONArray();
		try
		{
			int max = lineItems.size() - 1;
			for(int index = 0; index <= max; index++)
				jsonArray.put(lineItems.get(index).toJson());
		}catch(JSONException je)
		{
			je.printStackTrace();
		}
		return jsonArray.toString();
	}
	/**
	 * Reads the format saveFullItems writes: an int count, then that many CartItem objects. A
	 * missing file leaves the cart empty, and on a read error the lines read so far stay.
	 */
	private void loadItems()
	{
		File file = new File(this.context.getFilesDir(),"full_lineitems.json");
		if(file.exists())
		{
			try(FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis)){
				int noOfItems = ois.readInt();
				for(int i = 0; i < noOfItems; i++)
				 lineItems.add((CartItem)ois.readObject());
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}catch(ClassNotFoundException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the saved lines at once, but the totals stay zero until setCartParams runs
	 * recalculate.
	 */
	public CartAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		lineItems = new ArrayList<>();
		Resources res = this.context.getResources();
		vegColor = res.getColor(R.color.veg);
		nonVegColor = res.getColor(R.color.non_veg);
		loadItems();
	}

	public final CartParams getCartParams()
	{
		return this.cartParams;
	}

	public final CartItem getLineItem(int index)
	{
		return lineItems.get(index);
	}

	public final void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
	}

	public final void setCartParams(CartParams cartParams)
	{
		this.cartParams = cartParams;
		recalculate();
	}

	/**
	 * Matching goes through List.remove with a CartItem built from the product, so it follows
	 * CartItem.equals. An unmatched product changes nothing but still triggers a recalculation.
	 */
	public final void removeItem(Product product)
	{
		CartItem item = new CartItem(product);
		lineItems.remove(item);
		recalculate();
	}

	/**
	 * A product with no matching line is ignored. A matching line is given the quantity through
	 * setQuantity, unlike addItem, which uses addQuantity.
	 */
	public final void updateQuantity(Product product, Integer quantity)
	{
		CartItem item = new CartItem(product);
		int position = lineItems.indexOf(item);
		if (position >= 0)
			lineItems.get(position).setQuantity(quantity);
		recalculate();
	}

	/**
	 * A product that already has a line only goes through addQuantity on that line. A new line
	 * gets its category id and the discount percent from cartParams as they stand at that moment.
	 */
	public final void addItem(Product product, Integer quantity, Integer categoryId)
	{
		CartItem item = new CartItem(product, quantity);
		int position = lineItems.indexOf(item);
		if(position >= 0)
			lineItems.get(position).addQuantity(quantity);
		else{
		 item.setCategoryId(categoryId);
		 item.setDiscountPercent(cartParams.getDiscount().floatValue());
			lineItems.add(item);
		}
		recalculate();
	}

	/**
	 * Zeroes the totals directly and tells the list to redraw. The saved file stays until
	 * saveFullItems runs with the empty cart and deletes it.
	 */
	public final void clearCart()
	{
		lineItems.clear();
		resetTotals();
		notifyDataSetChanged();
	}

	public final float getSubtotal()
	{
		return subtotal;
	}

	public final float getExtraCharge()
	{
		return extraCharge;
	}

	public final float getSavings()
	{
		return savings;
	}

	public final float getSgst()
	{
		return sgst;
	}

	public final float getCgst()
	{
		return cgst;
	}

	public final float getServiceCharge()
	{
		return serviceCharge;
	}

	public final float getGrandTotal()
	{
		return grandTotal;
	}

	/**
	 * Compares the grand total, with taxes and charges included, against the minimum. Example:
	 * minimum 300 and grand total 299.5 gives false.
	 */
	public final boolean isMinimumOrderMet()
	{
		return grandTotal >= cartParams.getMinimumOrder();
	}

	public final void saveToFile()
	{
		// Private mode overwrites. This JSON file is separate from the serialized
		// full-items file.
		try(FileOutputStream fos = this.context.openFileOutput("lineitems.json", Context.MODE_PRIVATE))
		{
			fos.write(this.toJson().getBytes());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * An empty cart deletes the saved file instead of writing a zero count, so loadItems finds
	 * nothing on the next construction.
	 */
	public final void saveFullItems()
	{
		if(lineItems.size() > 0){
			try(FileOutputStream fos = this.context.openFileOutput("full_lineitems.json", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos)){
				oos.writeInt(this.lineItems.size());
				for(CartItem item : lineItems){
					oos.writeObject(item);
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
		} else {
			File file = new File(this.context.getFilesDir(),"full_lineitems.json");
			file.delete();
		}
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

		// The child position indexes the line list directly, because there is only one group.
		CartItem item = lineItems.get(childPosition);
		Product product = item.getProduct();
		String productName = product.getName();
		String priceText = "` " + product.getPrice().toString();
		boolean newView = false;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.new_productrow, parent, false);
			newView = true;
		}
		TextView productNameView = (TextView)convertView.findViewById(R.id.product_name);
		TextView productPriceView = (TextView)convertView.findViewById(R.id.product_price);
		productNameView.setText(productName);
		productPriceView.setText(priceText + " X " + item.getQuantity() + "= " + item.getSubtotal());
		// Size, padding and typeface are set only on fresh rows, since recycled rows keep them.
		// Colors are set on every bind, because a recycled row may have shown a product with the
		// other color.
		if (newView)
		{
			convertView.setPadding(10, 10, 10, 10);
			productNameView.setTextSize(15.0F);
			productPriceView.setTextSize(15.0F);
			productPriceView.setTypeface(typeface);
		}
		// A delivery time of 1 picks the veg color, and any other value picks the non-veg color.
		if (product.getDeliveryTime().intValue() == 1)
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
	public final int getChildrenCount(int groupPosition)
	{
		return lineItems.size();
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return null;
	}

	@Override
	public final int getGroupCount()
	{
		// One fixed header group holds all lines, so groupPosition is ignored throughout.
		return 1;
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TextView headerView;
		if(convertView == null)
		{
			headerView = new TextView(context);
			headerView.setTextSize(20F);
			headerView.setTextColor(Color.DKGRAY);
			headerView.setPadding(55, 10, 10, 10);
		} else
		{
			headerView = (TextView)convertView;
		}

		headerView.setText("Orderded Items( " + lineItems.size() + " )");
		return headerView;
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
