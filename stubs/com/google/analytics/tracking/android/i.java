// Stand-in for the analytics library's app fields: name "&an", version "&av" and package "&aid".
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

final class i {
  private static final Map<String, String> a = new HashMap<>();

  static void a(Context context) {
    PackageManager packageManager = context.getPackageManager();
    a.put("&aid", context.getPackageName());
    a.put("&an", packageManager.getApplicationLabel(context.getApplicationInfo()).toString());
    try {
      a.put("&av", packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      b.e("No package info for " + context.getPackageName());
    }
  }

  /** Sets the app fields the hit does not have yet. */
  static void a(Map<String, String> hit) {
    for (Map.Entry<String, String> field : a.entrySet()) {
      ac.a(hit, field.getKey(), field.getValue());
    }
  }
}
