// Stand-in for the maps library's marker icon factory (used by LocationActivity).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	/** The marker icon showing the given drawable. */
	public static BitmapDescriptor fromResource(int drawableRes) {
		return new BitmapDescriptor(drawableRes);
	}
}
