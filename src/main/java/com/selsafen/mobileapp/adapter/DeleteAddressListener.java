/*
 * Handles a row's delete icon by asking the adapter to show the confirmation dialog for that row's
 * position.
 */
package com.selsafen.mobileapp.adapter;

import android.view.View;

final class DeleteAddressListener implements View.OnClickListener
{
	private int position;
	private AddressAdapter adapter;
	
	public void onClick(View v)
	{
		adapter.confirmDelete(position);
	}
	
	DeleteAddressListener(AddressAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
}
