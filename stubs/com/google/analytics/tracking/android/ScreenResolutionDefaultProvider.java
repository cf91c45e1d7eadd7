// Stand-in for the analytics library's screen fields ("&sr", the screen resolution).
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.DisplayMetrics;

final class ScreenResolutionDefaultProvider {
  private static ScreenResolutionDefaultProvider provider;

  private final Context context;

  private ScreenResolutionDefaultProvider(Context context) {
    this.context = context;
  }

  static void initializeProvider(Context context) {
    provider = new ScreenResolutionDefaultProvider(context);
  }

  static ScreenResolutionDefaultProvider getProvider() {
    return provider;
  }

  String getValue(String field) {
    if (!"&sr".equals(field)) {
      return null;
    }
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels + "x" + metrics.heightPixels;
  }
}
