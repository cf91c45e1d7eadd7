package com.google.analytics.tracking.android;

final class J implements Runnable {
  private G a;

  J(G tracker) {
    this.a = tracker;
  }

  @Override
  public void run() {
    a.h.d();
  }
}
