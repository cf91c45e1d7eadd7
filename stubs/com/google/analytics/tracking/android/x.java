// Stand-in for the analytics library's hit store. No network: the hits are kept in memory and
// logged. The store opens with the first hit and closes after s ms without hits (see C).
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class x {
  interface Clock {
    long a();
  }

  private static final List<Map<String, String>> n =
      Collections.synchronizedList(new ArrayList<Map<String, String>>());

  /** 1 opening, 2 open, 3 closed. */
  volatile int b_3 = 3;
  final Queue<Map<String, String>> i = new ConcurrentLinkedQueue<>();
  /** Time of the last hit. */
  volatile long a;
  final long s = 300000;
  final Clock r = System::currentTimeMillis;
  final Timer m = new Timer("GAStore", true);

  /** The stored hits, oldest first; their keys have no leading '&' ("t", "ec", "cid", ...). */
  public static List<Map<String, String>> a() {
    return n;
  }

  void a(Map<String, String> hit, long time, String property, List<String> commands) {
    b.d("Hit at " + time + " for " + property + " " + commands + ": " + hit);
    i.add(hit);
    c();
  }

  /** Moves the queued hits into the store, opening it first if needed. */
  synchronized void c() {
    if (b_3 != 2) {
      b_3 = 2;
      m.schedule(new C(this, (byte) 0), s);
    }
    a = r.a();
    for (Map<String, String> hit; (hit = i.poll()) != null;) {
      n.add(hit);
      b.d("Stored hit " + hit);
    }
  }

  /** Forgets the stored hits. */
  void d() {
    n.clear();
  }

  /** Opening took too long: close, and try again later. */
  synchronized void i() {
    k();
    m.schedule(new F(this, (byte) 0), s);
  }

  void j() {
    c();
  }

  synchronized void k() {
    b_3 = 3;
    b.d("Hit store closed");
  }
}
