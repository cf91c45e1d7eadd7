/*
 * Stores the signed-in user's email, password, name, mobile number and menu choice as strings in
 * the app's default shared preferences. Each setter writes with apply, and each getter falls back
 * to "" (or "default" for the menu) when its key is absent. Logged-in state has no flag of its
 * own: it follows from whether an email is stored, so clearAll also logs the user out.
 */
package com.selsafen.mobileapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The user's profile and choices, kept in the default shared preferences, where the Settings
 * screen edits the same "menu_type".
 */
public final class UserPreferences {

	/**
	 * The one restaurant this app orders from; every request sends it as restaurant_id.
	 */
	private static final String RESTAURANT_ID = "1";

	private SharedPreferences prefs;

	public UserPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns the fixed restaurant id, not anything read from preferences.
	 */
	public final String getApiKey() {
		return RESTAURANT_ID;
	}

	public final void saveCredentials(String email, String password) {
		prefs.edit().putString("email", email).putString("password", password).apply();
	}

	public final Bundle getCredentials() {
		Bundle credentials = new Bundle();
		credentials.putString("email", getEmail());
		// A password that was never saved comes back as "".
		credentials.putString("password", prefs.getString("password", ""));
		return credentials;
	}

	/**
	 * "" when nobody is logged in.
	 */
	public final String getEmail() {
		return prefs.getString("email", "");
	}

	public final boolean isLoggedIn() {
		// A stored empty email reads as logged out, the same as no email at all.
		return !getEmail().equals("");
	}

	public final String getName() {
		return prefs.getString("name", "");
	}

	public final void setName(String name) {
		prefs.edit().putString("name", name).apply();
	}

	public final String getMobileNumber() {
		return prefs.getString("mobile_number", "");
	}

	public final void setMobileNumber(String mobileNumber) {
		prefs.edit().putString("mobile_number", mobileNumber).apply();
	}

	/**
	 * "normal" or "picture", or "default" while the user has not chosen.
	 */
	public final String getMenuType() {
		return prefs.getString("menu_type", "default");
	}

	public final void setMenuType(String menuType) {
		prefs.edit().putString("menu_type", menuType).apply();
	}

	public final void clearAll() {
		// Removes every key, menu_type included, so getMenuType returns "default" again and
		// isLoggedIn turns false.
		prefs.edit().clear().apply();
	}
}
