// Stand-in for the analytics library's tracker. Every hit goes through M; the tracking id
// (string resource ga_trackingId) and dry run (bool resource ga_dryRun) are read with R.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class o {
  private static o a;

  private final Context c;
  /** Fields set on every hit. */
  private final Map<String, String> d = new HashMap<>();
  /** Screens started and not yet stopped. */
  private int e;
  private String f;

  private o(Context context) {
    c = context;
    R settings = new R(context);
    ac.a(d, "&tid", settings.a("ga_trackingId"));
    M.a(context).a(settings.c("ga_dryRun"));
  }

  public static o a(Context context) {
    synchronized (o.class) {
      if (a == null) {
        a = new o(context.getApplicationContext());
      }
      return a;
    }
  }

  /** Screen start: an app view with the activity's name as screen. */
  public void a(Activity activity) {
    e++;
    f = activity.getClass().getSimpleName();
    a(Q.b().a("&cd", f).a());
  }

  /** Screen stop: when the last started screen stops, an app view ends the session. */
  public void a() {
    if (--e == 0) {
      a(Q.b().a("&cd", f).a("&sc", "end").a());
    }
  }

  public void a(Map<String, String> hit) {
    Map<String, String> fields = new HashMap<>(hit);
    for (Map.Entry<String, String> field : d.entrySet()) {
      ac.a(fields, field.getKey(), field.getValue());
    }
    M.a(c).a(fields);
  }
}
