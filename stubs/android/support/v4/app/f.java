// Stand-in for the maps library's marker icon factory (called as android.support.v4.app.f by LocationActivity).
package android.support.v4.app;

import com.google.android.gms.maps.model.MarkerIcon;

public final class f {

	/** The marker icon showing the given drawable. */
	public static MarkerIcon a(int drawableRes) {
		return new MarkerIcon(drawableRes);
	}
}
