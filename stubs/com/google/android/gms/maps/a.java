// Stand-in for the maps library's camera update factory (used by LocationActivity).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class a {

	/** Centres the camera on a position. */
	public static CameraMove a(LatLng target) {
		return new CameraMove(target, Float.NaN);
	}

	/** Sets the zoom level. */
	public static CameraMove a(float zoom) {
		return new CameraMove(null, zoom);
	}
}
