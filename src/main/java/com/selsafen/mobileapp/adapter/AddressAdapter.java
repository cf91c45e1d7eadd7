/*
 * Shows a list of saved addresses, one row per entry, with the text from each Address's toString
 * and with edit and delete icons. Each icon gets a listener that holds the row position and calls
 * back into the adapter. Edit opens NewAddressActivity with the address id. Delete shows a Yes/No
 * dialog, and Yes removes the address from the local database, then from the list, then from the
 * server.
 */
package com.selsafen.mobileapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.NewAddressActivity;
import com.selsafen.mobileapp.data.Address;
import com.selsafen.mobileapp.data.AddressDao;
import com.selsafen.mobileapp.net.ServerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AddressAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list itself, not a copy, so removals in deleteAddress also change the
	 * caller's list.
	 */
	private ArrayList addresses;
	private Context context;
	private LayoutInflater inflater;
	
	
	public final void editAddress(int position)
	{
		Intent intent = new Intent(context, NewAddressActivity.class);
		intent.putExtra("address_id", ((Address)addresses.get(position)).id);
		context.startActivity(intent);
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return true;
	}

	/**
	 * The address is read before it is removed, so its id is still at hand for the server request
	 * at the end. The local delete and the list update do not wait for that request.
	 */
	public final void deleteAddress(int position)
	{
		AddressDao dao = new AddressDao(context);
		dao.open();
		Address address = (Address)addresses.get(position);
		dao.deleteById(address.id);
		dao.close();
		
		addresses.remove(position);
		
		notifyDataSetChanged();

		ServerTask task = new ServerTask(context);
		Map<String,String> params = new HashMap<String,String>();
		params.put("id",String.valueOf(address.id));
		task.deleteAddress(params);
	}

	public final void confirmDelete(final int position)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Confirm?");
		builder.setMessage("Are you sure to delete this address?");
		builder.setPositiveButton("Yes",
			new ConfirmDeleteListener(this,position));
		builder.setNegativeButton("No",new CancelDeleteListener(this));
		builder.create().show();
	}

	public AddressAdapter(Context ctx, ArrayList addrList)
	{
		context = ctx;
		inflater = LayoutInflater.from(context);
		addresses = addrList;
	}

	@Override
	public final int getCount()
	{
		return addresses.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Address address = (Address)addresses.get(position);
		if(convertView == null)
			convertView = inflater.inflate(R.layout.address_row, parent, false);
		TextView addressText = (TextView)convertView.findViewById(R.id.fulladdress_view);
		addressText.setText(address.toString());
		ImageView edit = (ImageView)convertView.findViewById(R.id.edit_address);
		// Listeners are set again on every bind, since a recycled row may now show a different
		// position.
		edit.setOnClickListener(new EditAddressListener(this, position));
		ImageView delete = (ImageView)convertView.findViewById(R.id.delete_address);
		delete.setOnClickListener(new DeleteAddressListener(this, position));
		return convertView;
	}
}
