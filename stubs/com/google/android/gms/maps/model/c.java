// Stand-in for the maps library's marker (made by com.google.android.gms.maps.b.a(MarkerOptions)).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.b;

public final class c {
	private final b map;
	public final String title;
	public final String snippet;
	public final LatLng position;
	public final MarkerIcon icon;

	public c(b map, MarkerOptions options) {
		this.map = map;
		this.title = options.title;
		this.snippet = options.snippet;
		this.position = options.position;
		this.icon = options.icon;
	}

	/** The title. */
	public String a() {
		return title;
	}

	/** Shows this marker's info window on the map. */
	public void b() {
		map.showInfoWindow(this);
	}
}
