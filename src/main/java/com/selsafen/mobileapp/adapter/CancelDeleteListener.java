/*
 * Closes the delete confirmation dialog for the No button and leaves the address untouched.
 */
package com.selsafen.mobileapp.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener
{
	CancelDeleteListener(AddressAdapter adapter)
	{
	}

	public void onClick(DialogInterface dialog,int which)
	{
		dialog.dismiss();
	}
}
