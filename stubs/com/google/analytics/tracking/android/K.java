// Stand-in for the analytics library's usage record: the library calls made since the last hit,
// sent with the next hit as "&_u".
package com.google.analytics.tracking.android;

import java.util.EnumSet;
import java.util.Set;

final class K {
  private static final K a = new K();

  private final Set<L> b = EnumSet.noneOf(L.class);
  private boolean c;

  static K a() {
    return a;
  }

  /** While paused, calls are not recorded (the library's own calls). */
  synchronized void a(boolean paused) {
    c = paused;
  }

  synchronized void a(L call) {
    if (!c) {
      b.add(call);
    }
  }

  synchronized void b() {
    b.clear();
  }

  /** One letter per recorded call, 'A' for the first of L. */
  synchronized String c() {
    StringBuilder usage = new StringBuilder();
    for (L call : b) {
      usage.append((char) ('A' + call.ordinal()));
    }
    return usage.toString();
  }
}
