// Stand-in for the analytics library's log: writes through M's logger O.
package com.google.analytics.tracking.android;

final class b {
  private static O a() {
    M analytics = M.a();
    return analytics == null ? new O() : analytics.d();
  }

  static void d(String message) {
    a().b(message);
  }

  static void e(String message) {
    a().d(message);
  }
}
