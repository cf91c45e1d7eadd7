/*
 * Acts on the item picked in a NormalMenuActivity list dialog. Items 0 and 1 open
 * LoginRegisterActivity with form_type 1 or 2 under request code 1. Item 2 opens
 * NewAddressActivity as a guest without waiting for a result. Any other position does nothing.
 */
package com.selsafen.mobileapp;

import android.content.DialogInterface;
import android.content.Intent;

final class NormalMenuDialogListener implements DialogInterface.OnClickListener {
		private NormalMenuActivity activity;

		NormalMenuDialogListener(NormalMenuActivity activity) {
			this.activity = activity;
		}
		
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(activity.context, LoginRegisterActivity.class);
			
			switch(which){
			case 0:
				intent.putExtra("form_type", 1);
				activity.startActivityForResult(intent, 1);
				break;
			case 1:
				intent.putExtra("form_type", 2);
				activity.startActivityForResult(intent, 1);
				break;
			case 2:
				Intent addressIntent = new Intent(activity.context, NewAddressActivity.class);
				addressIntent.putExtra("guest", true);
				activity.startActivity(addressIntent);
				break;
			}
		}
	}
