// Stand-in for the maps library's map (given by SupportMapFragment.getMap(), used by LocationActivity).
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	private final SupportMapFragment fragment;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;

	/** The markers on the map, in the order they were added. */
	public final List<Marker> markers = new ArrayList<Marker>();
	/** The camera's centre, or null before the first move. */
	public LatLng target;
	/** The camera's zoom level. */
	public float zoom = 2.0F;

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	/** Sets the adapter that gives markers' info windows. */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	/** Adds a marker. */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Moves the camera. */
	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			// The library clamps zoom to the map's range; any value is stored here.
			zoom = update.zoom;
		}
	}

	/** Animates the camera; the stand-in has no animation and just moves. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/** Shows the adapter's view for the marker inside the map's view, replacing the one shown before. */
	public void showInfoWindow(Marker marker) {
		ViewGroup mapView = (ViewGroup) fragment.getView();
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
		}
		// The library calls getInfoContents, then its default window, when getInfoWindow returns
		// null; here the returned view is added as it is.
		infoWindow = infoWindowAdapter.getInfoWindow(marker);
		mapView.addView(infoWindow);
	}

	/** The maps library's info-window adapter (implemented by LocationActivity). */
	public interface InfoWindowAdapter {
		/** The view of the marker's info window. */
		View getInfoWindow(Marker marker);
	}
}
