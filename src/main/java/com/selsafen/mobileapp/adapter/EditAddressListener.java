/*
 * Handles a row's edit icon by having the adapter open the address editor for that row's position.
 */
package com.selsafen.mobileapp.adapter;

import android.view.View;

final class EditAddressListener implements View.OnClickListener
{
	private int position;
	private AddressAdapter adapter;
	
	public void onClick(View v)
	{
		adapter.editAddress(position);
	}
	
	EditAddressListener(AddressAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
}
