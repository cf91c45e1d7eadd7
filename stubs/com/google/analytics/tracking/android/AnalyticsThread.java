// Stand-in for the analytics library's hit sender that GoogleAnalytics hands every hit to (GAThread
// implements it).
package com.google.analytics.tracking.android;

import java.util.Map;

interface AnalyticsThread {
  void sendHit(Map<String, String> hit);
}
