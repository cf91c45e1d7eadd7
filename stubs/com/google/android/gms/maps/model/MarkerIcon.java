// Stand-in for the maps library's marker icon descriptor (made by android.support.v4.app.f.a).
package com.google.android.gms.maps.model;

public final class MarkerIcon {
	/** The drawable the icon shows. */
	public final int drawableRes;

	public MarkerIcon(int drawableRes) {
		this.drawableRes = drawableRes;
	}
}
