package com.google.android.gms.c;

import com.selsafen.mobileapp.data.CartParams;
import com.selsafen.mobileapp.data.Category;

import java.util.ArrayList;

/**
 * The menu that ServerTask builds from the menu reply: its categories and cart parameters. Both
 * exist from the start, so the parser fills them in place.
 */
public final class d {

	private ArrayList<Category> categories = new ArrayList<>();
	private CartParams cartParams = new CartParams();

	public final ArrayList<Category> a() {
		return categories;
	}

	public final void a(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public final CartParams b() {
		return cartParams;
	}

	public final void a(CartParams cartParams) {
		this.cartParams = cartParams;
	}

	/**
	 * The restaurant's facilities passed on to checkout; the menu reply carries none.
	 */
	public final String c() {
		return null;
	}
}
