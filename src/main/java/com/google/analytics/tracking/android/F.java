package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class F extends TimerTask {
  private x a;

  private F(x tracker) {
    this.a = tracker;
  }

  F(x tracker, byte unused) {
    this(tracker);
  }
  
  /**
   * One-shot and unconditional: it calls a.j() and never reschedules.
   */
  @Override
  public void run() {
    a.j();
  }
}
