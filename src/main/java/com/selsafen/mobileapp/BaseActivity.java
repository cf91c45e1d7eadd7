/*
 * Shared base for the app's activities that gives subclasses a long toast, a Google Analytics
 * event sender and a title setter. It inflates the main options menu and opens MainActivity when
 * the dashboard item is chosen. It also reports the start and stop of each activity to
 * EasyTracker.
 */
package com.selsafen.mobileapp;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.selsafen.biriyanihouse.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BaseActivity extends Activity {

    public final void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
        	.show();
    }
    
    public final void trackEvent(String category, String action, String label,
            Long value) {
        EasyTracker.getInstance(this)
                .send(MapBuilder.createEvent(category, action, label, value).build());
    }
    
    public final void setActivityTitle(String title) {
    	// Needs the current layout to contain a TextView with id activity_title, so call this only
    	// after setContentView. Otherwise findViewById returns null and setText throws.
    	TextView textView = (TextView) findViewById(R.id.activity_title);
    	textView.setText(title);
    }
	
    @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	  }
	 
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		Intent intent;
	    switch (item.getItemId()) {
	    case R.id.dashboard:
	      intent = new Intent(this, MainActivity.class);
	      startActivity(intent);
	      return true;
	    default:
	      // Any other item goes to the platform default handling.
	      return super.onOptionsItemSelected(item);
	    }
	  }
    
	
    @Override
    public void onStart() {
        super.onStart();
        // EasyTracker needs start and stop paired, so a subclass that overrides onStart or onStop
        // must call super.
        EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }
    
}
