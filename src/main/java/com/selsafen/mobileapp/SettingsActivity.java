/*
 * Shows the preferences from R.xml.preferences inside the activity_settings layout, sets its title
 * to "Settings" and wires its logout button to LogoutClickListener.
 */
package com.selsafen.mobileapp;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.TextView;

import com.selsafen.biriyanihouse.R;

public class SettingsActivity extends PreferenceActivity {

    Context context;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        setContentView(R.layout.activity_settings);
        // Holds the activity itself, not the application context.
        context = this;
        TextView activityTitle = (TextView) findViewById(R.id.activity_title);
        activityTitle.setText("Settings");
        Button logoutButton = (Button) findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }
}
