// Stand-in for the maps library's marker icon descriptor (made by com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	/** The drawable the icon shows. */
	public final int drawableRes;

	public BitmapDescriptor(int drawableRes) {
		this.drawableRes = drawableRes;
	}
}
