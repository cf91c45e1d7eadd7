// Stand-in for the maps library's marker options builder (used by LocationActivity).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	String title;
	String snippet;
	LatLng position;
	MarkerIcon icon;

	/** Sets the title. */
	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	/** Sets the snippet. */
	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** Sets the position. */
	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	/** Sets the icon. */
	public MarkerOptions a(MarkerIcon icon) {
		this.icon = icon;
		return this;
	}
}
