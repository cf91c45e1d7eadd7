/*
 * Displays the About screen, locked to portrait orientation, inflating the activity_about layout
 * and setting its title through the inherited setActivityTitle helper.
 */
package com.selsafen.mobileapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.selsafen.biriyanihouse.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_about);
		
		setActivityTitle("About");
	}
	
	public void onClick(View v){
		
	}
}
