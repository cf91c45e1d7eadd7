package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Logs under the tag "GAV3", with each message prefixed by the current thread's description. A
 * message is written only when the set level's ordinal is no greater than the method's level. The
 * default is INFO.
 */
public class O {
  private P a = P.INFO;
  
  O() {
  }
  
  private static String e(String message) {
    return Thread.currentThread().toString() + ": " + message;
  }
  
  public P a() {
    return this.a;
  }

  public void a(P level) {
    this.a = level;
  }

  public void a(String message) {
    if (this.a.ordinal() <= P.VERBOSE.ordinal()) {
      Log.v("GAV3", e(message));
    }
  }

  public void b(String message) {
    if (this.a.ordinal() <= P.INFO.ordinal()) {
      Log.i("GAV3", e(message));
    }
  }

  public void c(String message) {
    if (this.a.ordinal() <= P.WARNING.ordinal()) {
      Log.w("GAV3", e(message));
    }
  }

  public void d(String message) {
    if (this.a.ordinal() <= P.ERROR.ordinal()) {
      Log.e("GAV3", e(message));
    }
  }
}
