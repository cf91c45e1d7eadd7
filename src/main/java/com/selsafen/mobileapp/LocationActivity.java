/*
 * Shows the restaurant on a Google map with a custom info window, and lists its contact numbers as
 * phone links that go through a confirmation. setupMap takes the map from the layout fragment in
 * onCreate and again in onResume. If no restaurant details are held yet, a ServerTask fetches
 * them, and onResult receives them, stores them, draws the marker and fills the contact list.
 * restaurantInfo is the shared state: the marker, the info window and the contact list all read
 * its "gps", "name", "address" and "cn" entries.
 */
package com.selsafen.mobileapp;

import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.net.ResultCallback;
import com.selsafen.mobileapp.net.ServerTask;
import com.selsafen.mobileapp.utility.ConfirmSpan;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class LocationActivity extends android.support.v4.app.FragmentActivity implements
		LocationListener,
		View.OnClickListener,
		ResultCallback,
		GoogleMap.InfoWindowAdapter {
	private LinearLayout contactLayout;
	/**
	 * Details map from the server. It stays null until onResult stores it, and that decides
	 * whether setupMap draws the marker or starts a fetch.
	 */
	private HashMap restaurantInfo;
	private GoogleMap map;

	/**
	 * Acts only while map is null, so repeat calls from onCreate and onResume do nothing once a
	 * map is held. If the fragment yields no map, a later call tries again.
	 */
	private void setupMap() {
		if(map == null) {
			map = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if(map != null) {
				if(restaurantInfo != null) {
					showRestaurantMarker();
				} else {
					new ServerTask(this, this).fetchRestaurantDetails();					
				}
			}
		}
	}

	private void showRestaurantMarker() {
		map.setInfoWindowAdapter(this);
        // The "gps" value is read as "lat,lng". For example, "12.97,77.59" gives latitude 12.97
        // and longitude 77.59.
        String[] gps = ((String)restaurantInfo.get("gps")).split(",");
        LatLng pos = new LatLng(Double.parseDouble(gps[0]), 
                Double.parseDouble(gps[1]));
		map.addMarker(new MarkerOptions()
        .title((String)restaurantInfo.get("name"))
        .snippet((String)restaurantInfo.get("address"))
        .position(pos)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).showInfoWindow();
		// Centres on the marker first, then animates the zoom to level 15 around it.
		map.moveCamera(CameraUpdateFactory.newLatLng(pos));
		map.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
	}

	/**
	 * Builds the whole info window for the marker. The title comes from the marker, but the
	 * address is read from restaurantInfo, which is always set before showRestaurantMarker adds a
	 * marker.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		LayoutInflater inflater = LayoutInflater.from(this);

        // Wrapper layout that is 230 pixels wide
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(230, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Inflate the info window layout into the wrapper
        View infoWindow = inflater.inflate(R.layout.infowindow_layout, wrapper, true);

        TextView title = ((TextView) infoWindow.findViewById(R.id.restaurant_name));
        title.setText(marker.getTitle());
        TextView address = ((TextView) infoWindow.findViewById(R.id.restaurant_address));
        address.setText((String)restaurantInfo.get("address"));

        return infoWindow;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_location);
		setupMap();
		contactLayout = (LinearLayout) findViewById(R.id.f_contactnumbers);

	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onResult(Object results, int requestType) {
		// 14 is the restaurant details request
		if(requestType == 14) {
			this.restaurantInfo = (HashMap) results;
			showRestaurantMarker();
			// "cn" holds numbers separated by "|". For example, "123 | 456|" splits into "123 "
			// and " 456", because limit 0 drops trailing empty parts. Empty parts in the middle
			// survive the split, which is why the length check is needed; each kept part is
			// trimmed.
			String contactNumbers = (String) restaurantInfo.get("cn");
	        String[] contacts = contactNumbers.split("\\|", 0);
	        for(String contact : contacts) {
	        	if(contact.length() != 0) {
		        	TextView contactView = (TextView) TextView.inflate(this, R.layout.contact_number_item, null);
				    contactView.setText(contact.trim());
				    // Each "tel:" URLSpan on the text is swapped for a ConfirmSpan over the same
				    // range. The cast relies on the TextView holding spannable text.
				    Spannable spans = (Spannable) contactView.getText();
				    URLSpan[] urls = contactView.getUrls();
				    for( URLSpan span : urls )
				    {
				        String url = span.getURL();
				        if( url.startsWith( "tel:" ) )
				        {
				            // The new span is added before the old one is removed, because
				            // getSpanStart and getSpanEnd return -1 for a span that is no longer
				            // attached.
				            spans.setSpan( new ConfirmSpan( span ), spans.getSpanStart( span ), spans.getSpanEnd( span ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				            spans.removeSpan( span );
				        }
				    }
				    contactLayout.addView(contactView);
	        	}
	        }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupMap();
	}
}
