// Stand-in for the analytics library's client id ("&cid"): made once per install and kept in the
// app's preferences.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class j {
  private static String a;

  static void a(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
    a = preferences.getString("cid", null);
    if (a == null) {
      a = UUID.randomUUID().toString();
      preferences.edit().putString("cid", a).apply();
    }
  }

  static String a() {
    return a;
  }
}
