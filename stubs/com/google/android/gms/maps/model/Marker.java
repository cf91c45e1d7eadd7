// Stand-in for the maps library's marker (made by com.google.android.gms.maps.GoogleMap.addMarker(MarkerOptions)).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	public final String title;
	public final String snippet;
	public final LatLng position;
	public final BitmapDescriptor icon;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.title = options.title;
		this.snippet = options.snippet;
		this.position = options.position;
		this.icon = options.icon;
	}

	/** The title. */
	public String getTitle() {
		return title;
	}

	/** Shows this marker's info window on the map. */
	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
