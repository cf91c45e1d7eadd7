// Stand-in for the analytics library's tracker. Every hit goes through GoogleAnalytics; the
// tracking id (string resource ga_trackingId) and dry run (bool resource ga_dryRun) are read with
// ParameterLoader.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {
  private static EasyTracker instance;

  private final Context context;
  /** Fields set on every hit. */
  private final Map<String, String> defaultFields = new HashMap<>();
  /** Screens started and not yet stopped. */
  private int startedScreens;
  private String screenName;

  private EasyTracker(Context context) {
    this.context = context;
    ParameterLoader settings = new ParameterLoader(context);
    Utils.putIfAbsent(defaultFields, "&tid", settings.getString("ga_trackingId"));
    GoogleAnalytics.getInstance(context).setDryRun(settings.getBoolean("ga_dryRun"));
  }

  public static EasyTracker getInstance(Context context) {
    synchronized (EasyTracker.class) {
      if (instance == null) {
        instance = new EasyTracker(context.getApplicationContext());
      }
      return instance;
    }
  }

  /** Screen start: an app view with the activity's name as screen. */
  public void activityStart(Activity activity) {
    startedScreens++;
    screenName = activity.getClass().getSimpleName();
    send(MapBuilder.createAppView().set("&cd", screenName).build());
  }

  /** Screen stop: when the last started screen stops, an app view ends the session. */
  public void activityStop() {
    // The library's activityStop takes the Activity; this one takes none, so the closing hit names
    // the screen started last.
    if (--startedScreens == 0) {
      send(MapBuilder.createAppView().set("&cd", screenName).set("&sc", "end").build());
    }
  }

  public void send(Map<String, String> hit) {
    Map<String, String> fields = new HashMap<>(hit);
    for (Map.Entry<String, String> field : defaultFields.entrySet()) {
      Utils.putIfAbsent(fields, field.getKey(), field.getValue());
    }
    GoogleAnalytics.getInstance(context).sendHit(fields);
  }
}
