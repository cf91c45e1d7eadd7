/*
 * Builds MainActivity under Robolectric, prints the activity's class name, then walks the window's
 * view tree depth first from its decor view and prints the class and text of each visible
 * TextView.
 */
package com.selsafen.mobileapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app's launcher screen under Robolectric, which stands in for the Android
 * host, and prints what the screen shows. The app talks to the server at the webservice.url
 * setting (default http://localhost:8080). See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// setup() takes the activity through create, start, resume and visible, so its layout is
		// inflated before the walk.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An INVISIBLE or GONE view ends the walk there, so none of its children print.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
