package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class C extends TimerTask {
  private x a;

  private C(x tracker) {
    this.a = tracker;
  }

  C(x tracker, byte unused) {
    this(tracker);
  }

  /**
   * Disconnects after inactivity; otherwise schedules itself again.
   */
  @Override
  public void run() {
    // a.s serves both as the idle threshold and as the delay before the next check.
    if (a.b_3 == 2
        && a.i.isEmpty()
        && a.a + a.s < a.r.a()) {
      b.d("Disconnecting due to inactivity");
      a.k();
    } else {
      // A new C each time, because a TimerTask cannot be scheduled twice.
      a.m.schedule(new C(a), a.s);
    }
  }
}
