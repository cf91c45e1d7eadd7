package com.google.analytics.tracking.android;

final class I implements Runnable {
  private G a;

  I(G tracker) {
    this.a = tracker;
  }

  @Override
  public void run() {
    a.h.c();
  }
}
