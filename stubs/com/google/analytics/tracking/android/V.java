// Stand-in for the analytics library's screen fields ("&sr", the screen resolution).
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.DisplayMetrics;

final class V {
  private static V a;

  private final Context b;

  private V(Context context) {
    b = context;
  }

  static void a(Context context) {
    a = new V(context);
  }

  static V a() {
    return a;
  }

  String a(String field) {
    if (!"&sr".equals(field)) {
      return null;
    }
    DisplayMetrics metrics = b.getResources().getDisplayMetrics();
    return metrics.widthPixels + "x" + metrics.heightPixels;
  }
}
