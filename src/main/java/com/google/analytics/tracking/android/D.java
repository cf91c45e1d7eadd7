package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class D extends TimerTask {
  private x a;

  private D(x tracker) {
    this.a = tracker;
  }

  D(x tracker, byte unused) {
    this(tracker);
  }
  
  /**
   * One-shot: unlike C, it never reschedules itself.
   */
  @Override
  public void run() {
    if (a.b_3 == 1) {
      a.i();
    }
  }
}
