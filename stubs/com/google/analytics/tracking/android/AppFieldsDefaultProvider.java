// Stand-in for the analytics library's app fields: name "&an", version "&av" and package "&aid".
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

final class AppFieldsDefaultProvider {
  private static final Map<String, String> FIELDS = new HashMap<>();

  static void initializeProvider(Context context) {
    PackageManager packageManager = context.getPackageManager();
    FIELDS.put("&aid", context.getPackageName());
    FIELDS.put("&an", packageManager.getApplicationLabel(context.getApplicationInfo()).toString());
    try {
      FIELDS.put("&av", packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("No package info for " + context.getPackageName());
    }
  }

  /** Sets the app fields the hit does not have yet. */
  static void fillIn(Map<String, String> hit) {
    for (Map.Entry<String, String> field : FIELDS.entrySet()) {
      Utils.putIfAbsent(hit, field.getKey(), field.getValue());
    }
  }
}
