package com.selsafen.mobileapp;

import android.content.DialogInterface;

import com.selsafen.mobileapp.data.UserPreferences;

/**
 * Called when an option from the alert dialog is clicked.
 */
final class MenuTypeClickListener implements 
	DialogInterface.OnClickListener {

	private MenuTypeDialogFragment dialogFragment;
	
	/**
	 * @param fragment 
	 * 		  The parent dialog fragment.
	 */
	MenuTypeClickListener(MenuTypeDialogFragment fragment) {
		this.dialogFragment = fragment;
	}
	
	/**
	 * Stores the selection and calls the listener.
	 */
	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		UserPreferences preferences = new UserPreferences(dialogFragment.getActivity());
		String menuType = "";
		// Index 0 maps to "normal". Any other index, including later additions, maps to "picture".
		if(which == 0) {
			menuType = "normal";
		} else {
			menuType = "picture";
		}
		// The choice is saved before the listener is called, so it persists whatever the listener
		// does.
		preferences.setMenuType(menuType);
		dialogFragment.listener.onMenuTypeSelected(menuType);
	}
	
}
