package com.google.analytics.tracking.android;

final class A {
  // Case numbers indexed by position among B's values.
  static final int[] a;

  static {
    // The result is discarded; the call only makes sure B is initialized first.
    B.a();
    // Slot 3 is never set and stays 0.
    a = new int[7];
    try {
      a[2] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      a[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      a[0] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      a[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      a[5] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      a[6] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
