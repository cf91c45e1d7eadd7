// Stand-in for the maps library's info-window adapter (implemented by LocationActivity).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.c;

public interface d {
	/** The view of the marker's info window. */
	View a(c marker);
}
