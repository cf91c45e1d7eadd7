/*
 * Container of a parsed menu: a category list and one CartParams, both returned by reference so
 * callers change them in place, while the setters replace the whole object.
 */
package com.selsafen.mobileapp.data;

import java.util.ArrayList;

/**
 * The menu that ServerTask builds from the menu reply: its categories and cart parameters. Both
 * exist from the start, so the parser fills them in place.
 */
public final class MenuData {

	private ArrayList<Category> categories = new ArrayList<>();
	private CartParams cartParams = new CartParams();

	public final ArrayList<Category> getCategories() {
		return categories;
	}

	public final void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public final CartParams getCartParams() {
		return cartParams;
	}

	public final void setCartParams(CartParams cartParams) {
		this.cartParams = cartParams;
	}

	/**
	 * The restaurant's facilities passed on to checkout; the menu reply carries none.
	 */
	public final String getFacilities() {
		// Always null, so checkout receives no facilities.
		return null;
	}
}
