package com.google.analytics.tracking.android;

final class B {
  public static final int a = 1;
  public static final int b = 2;
  public static final int c = 3;
  private static int g = 4;
  public static final int d = 5;
  public static final int e = 6;
  public static final int f = 7;

  /**
   * a() hands out a clone, so callers can't alter h. The values run 1 to 7.
   */
  private static final int[] h = new int[] { a, b, c, g, d, e, f };

  public static int[] a() {
    return h.clone();
  }

  protected B() {}
}
