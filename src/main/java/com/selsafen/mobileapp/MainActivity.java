/*
 * Serves as the home dashboard and manages the push registration id. setupButtons shows either the
 * logged-in dashboard or the login/register choice, and it runs again on every resume so the
 * screen follows the login state. Button clicks open other activities; ordering first asks for a
 * menu type through MenuTypeDialogFragment when none is stored. When Play Services are available,
 * onCreate reuses a GCM id saved along with the app version, or starts RegisterDeviceTask to get a
 * new one. onStart and onStop report the screen to analytics, with campaign data from the launch
 * URI.
 */
package com.selsafen.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.data.UserPreferences;
import com.selsafen.mobileapp.net.ServerTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, MenuTypeListener {

	/**
	 * Application context cached in onCreate and used for the version lookup.
	 */
	Context            appContext;
	String             senderId = "YOUR_GCM_SENDER_ID";
	
	GoogleCloudMessaging gcm;
	/**
	 * Set in onCreate from the saved id; it is empty when no id is stored or the stored one is
	 * stale.
	 */
	String               registrationId;
	
	/**
	 * Returns this package's versionCode. A NameNotFoundException is rethrown unchecked, so
	 * callers need no handling.
	 */
	private static int getAppVersion(Context context) {
		
		int versionCode;
		
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException exc) {
			throw new RuntimeException("Could not get package name: " + exc);
		}
		
		return versionCode;
	}

	/**
	 * Saves the id together with the current version code, so onCreate can later tell that the id
	 * is stale. commit writes synchronously.
	 */
	static void storeRegistrationId(MainActivity activity, Context context, String registrationId) {
		SharedPreferences prefs = activity.getPrefs();
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", registrationId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * Sends the id under the key "registeration_id", along with the stored API key as
	 * restaurant_id.
	 */
	static void sendRegistrationIdToServer(MainActivity activity, String registrationId) {
		ServerTask task = new ServerTask(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("registeration_id", registrationId);
		params.put("restaurant_id", new UserPreferences(activity).getApiKey());
		task.sendRegistrationId(params);
	}

	/**
	 * The layout depends on login state, and every button on either layout routes its clicks to
	 * onClick.
	 */
	private void setupButtons() {
		UserPreferences prefs = new UserPreferences(this);
		boolean isLoggedIn = prefs.isLoggedIn();
		if(isLoggedIn) {
			setContentView(R.layout.activity_dashboard);
			Button orderNowButton = (Button) findViewById(R.id.btn_order_now);
			Button bookTableButton = (Button) findViewById(R.id.btn_book_table);
			Button addressBookButton = (Button) findViewById(R.id.btn_address_book);
			Button settingsButton = (Button) findViewById(R.id.btn_settings);
			Button locationButton = (Button) findViewById(R.id.btn_location);
			Button aboutButton = (Button) findViewById(R.id.btn_about);
			orderNowButton.setOnClickListener(this);
			addressBookButton.setOnClickListener(this);
			bookTableButton.setOnClickListener(this);
			settingsButton.setOnClickListener(this);
			locationButton.setOnClickListener(this);
			aboutButton.setOnClickListener(this);
		} else {
			setContentView(R.layout.activity_dash_loginregister);
			Button loginButton = (Button) findViewById(R.id.btn_login);
			Button registerButton = (Button) findViewById(R.id.btn_register);
			loginButton.setOnClickListener(this);
			registerButton.setOnClickListener(this);
		}
	}
	
	/**
	 * Only "picture" and "normal" map to a menu activity.
	 */
	private void openMenu(String menuType) {
		Intent intent = null;
		if (menuType.equals("picture")) {
			intent = new Intent(this, CategoriesMenuActivity.class);
		} else if (menuType.equals("normal")) {
			intent = new Intent(this, NormalMenuActivity.class);
		}
		startActivity(intent);
	}
	
	/**
	 * A non-zero result either shows the recoverable-error dialog or finishes the activity, and
	 * returns false in both cases. onCreate then skips GCM setup, while onResume ignores the
	 * result.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    // 0 means Play Services are available
	    if (resultCode != 0) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	        	GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
	        } else {
	            finish();
	        }
	        return false;
	    }
	    return true;
	}
	
	/**
	 * Private preferences file named "MainActivity" that holds the GCM id and the version it was
	 * saved under.
	 */
	final SharedPreferences getPrefs() {
	    return getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	@Override
	public void onClick(View  view) {
		Intent intent = null;
		switch(view.getId()) {
		case R.id.btn_order_now:
			// "default" means no menu type has been chosen yet. The dialog's answer comes back
			// through onMenuTypeSelected.
			UserPreferences prefs = new UserPreferences(this);
			String menuType = prefs.getMenuType();
			if (menuType.equals("default")) {
	    		MenuTypeDialogFragment menuTypeDialog = new MenuTypeDialogFragment();
	    	    menuTypeDialog.show(getSupportFragmentManager(), "MenuTypeDialogFragment");
	        } else {
	        	openMenu(menuType);
	        }
			break;
		case R.id.btn_book_table:
			intent = new Intent(this, TableBookingActivity.class);
			break;
		case R.id.btn_address_book:
			intent = new Intent(this, AddressBookActivity.class);
			break;
		case R.id.btn_settings:
			intent = new Intent(this, SettingsActivity.class);
			break;
		case R.id.btn_location:
			intent = new Intent(this, LocationActivity.class);
			break;
		case R.id.btn_about:
			intent = new Intent(this, AboutActivity.class);
			break;
		case R.id.btn_login:
			intent = new Intent(this, LoginRegisterActivity.class);
			intent.putExtra("form_type", 1);
			break;
		case R.id.btn_register:
			intent = new Intent(this, LoginRegisterActivity.class);
			intent.putExtra("form_type", 2);
			break;
		}
		// The order-now case leaves intent null, because it opens its own dialog or activity.
		if(intent != null)
			startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appContext = getApplicationContext();
		setupButtons();
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			SharedPreferences prefs = getPrefs();
			String storedId = prefs.getString("registration_id", "");
			// A stored id is stale once the app version has changed
			if (!storedId.equals("")
					&& prefs.getInt("appVersion", Integer.MIN_VALUE) != getAppVersion(appContext)) {
				storedId = "";
			}
			registrationId = storedId;
			if (registrationId.equals("")) {
				new RegisterDeviceTask(this).execute();
			}
		}
	}

	@Override
	public void onMenuTypeSelected(String menuType) {
		openMenu(menuType);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the buttons so that returning from login or logout shows the matching layout.
		setupButtons();
		checkPlayServices();
	}

	@Override
	public void onStart() {
		super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	    
	    // Google analytics campaign params
	    Intent intent = getIntent();
	    Uri launchUri = intent.getData();
	    MapBuilder appView = MapBuilder.createAppView();
	    MapBuilder campaignParams = new MapBuilder();
	    // With utm_source present, the whole URI is parsed for campaign fields. Otherwise the
	    // authority is sent as a referral source; for example, authority "partner" gives medium
	    // "referral" and source "partner".
	    if (launchUri != null) {
	    	campaignParams.set("&cd", "MainActivity");
	    	String utmSource = launchUri.getQueryParameter("utm_source");
	    	if (utmSource != null) {
	    		campaignParams.setCampaignParamsFromUrl(launchUri.toString());
	    	} else {
	    		String authority = launchUri.getAuthority();
	    		if (authority != null) {
	    			campaignParams.set("&cm", "referral");
	    			campaignParams.set("&cs", authority);
	    		}
	    	}
	    }
	    // The app view is sent even without a launch URI, in which case the campaign map is empty.
	    appView.setAll(campaignParams.build());
	    EasyTracker.getInstance(this).send(appView.build());
	    // Analytics campaign params - end
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop();
	}

}
