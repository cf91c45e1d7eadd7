/*
 * Handles the Yes button of the delete dialog by deleting the address at the position captured
 * when the row was bound.
 */
package com.selsafen.mobileapp.adapter;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	private AddressAdapter adapter;
	private int position;
	
	public void onClick(DialogInterface dialog,int which)
	{
		adapter.deleteAddress(this.position);
	}
	
	ConfirmDeleteListener(AddressAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
}
