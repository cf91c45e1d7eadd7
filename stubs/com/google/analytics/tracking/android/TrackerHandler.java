// Stand-in for the analytics library's hit handler that GoogleAnalytics extends.
package com.google.analytics.tracking.android;

import java.util.Map;

abstract class TrackerHandler {
  abstract void sendHit(Map<String, String> hit);
}
