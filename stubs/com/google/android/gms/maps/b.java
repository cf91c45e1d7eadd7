// Stand-in for the maps library's map (given by SupportMapFragment.b(), used by LocationActivity).
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.c;

import java.util.ArrayList;
import java.util.List;

public final class b {
	private final SupportMapFragment fragment;
	private d infoWindowAdapter;
	private View infoWindow;

	/** The markers on the map, in the order they were added. */
	public final List<c> markers = new ArrayList<c>();
	/** The camera's centre, or null before the first move. */
	public LatLng target;
	/** The camera's zoom level. */
	public float zoom = 2.0F;

	b(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	/** Sets the adapter that gives markers' info windows. */
	public void a(d adapter) {
		this.infoWindowAdapter = adapter;
	}

	/** Adds a marker. */
	public c a(MarkerOptions options) {
		c marker = new c(this, options);
		markers.add(marker);
		return marker;
	}

	/** Moves the camera. */
	public void a(CameraMove update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
	}

	/** Animates the camera; the stand-in has no animation and just moves. */
	public void b(CameraMove update) {
		a(update);
	}

	/** Shows the adapter's view for the marker inside the map's view, replacing the one shown before. */
	public void showInfoWindow(c marker) {
		ViewGroup mapView = (ViewGroup) fragment.getView();
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
		}
		infoWindow = infoWindowAdapter.a(marker);
		mapView.addView(infoWindow);
	}
}
