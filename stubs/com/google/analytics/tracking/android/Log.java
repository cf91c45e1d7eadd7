// Stand-in for the analytics library's log: writes through GoogleAnalytics's Logger.
package com.google.analytics.tracking.android;

final class Log {
  private static Logger getLogger() {
    GoogleAnalytics analytics = GoogleAnalytics.getInstance();
    return analytics == null ? new Logger() : analytics.getLogger();
  }

  static void i(String message) {
    getLogger().info(message);
  }

  static void e(String message) {
    getLogger().error(message);
  }
}
