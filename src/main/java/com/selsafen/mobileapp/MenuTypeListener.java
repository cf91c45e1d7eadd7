package com.selsafen.mobileapp;

/**
 * Implemented by the activity hosting the menu type dialog.
 */
public interface MenuTypeListener {

	/**
	 * Called with the selected menu type.
	 */
	void onMenuTypeSelected(String menuType);
	
}
