package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide singleton built from the application context.
 */
public class M extends ab {
  private static M f;

  private Context c;
  private boolean a;
  private volatile Boolean d = false;
  private O e;
  private h b;
  private M(Context context) {
    this(context, G.a(context));
  }

  private M(Context context, h hitSender) {
    new HashMap<>();
    if (context == null) {
      throw new IllegalArgumentException("context cannot be null");
    }
    // Holds the application context, not the caller's, so the singleton keeps no activity alive.
    this.c = context.getApplicationContext();
    this.b = hitSender;
    i.a(this.c);
    V.a(this.c);
    j.a(this.c);
    this.e = new O();
  }

  static M a() {
    synchronized (M.class) {
      return f;
    }
  }

  /**
   * Only the first caller's context is used; later calls return that same instance.
   */
  public static M a(Context context) {
    synchronized (M.class) {
      if (f == null) {
        f = new M(context);
      }
      return f;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  final void a(Map paramMap) {
    // Locked on the instance so that concurrent calls don't interleave the parameter edits and the
    // send.
    synchronized (this) {
      ac.a(paramMap, "&ul", ac.a(Locale.getDefault()));
      ac.a(paramMap, "&sr", V.a().a("&sr"));
      paramMap.put("&_u", K.a().c());
      K.a().b();
      this.b.a(paramMap);
    }
  }

  public final void a(boolean dryRun) {
    K.a().a(L.SET_DRY_RUN);
    this.a = dryRun;
  }

  public final boolean b() {
    K.a().a(L.GET_DRY_RUN);
    return a;
  }
  
  public final boolean c() {
    K.a().a(L.GET_APP_OPT_OUT);
    return this.d;
  }

  public final O d() {
    return e;
  }
}
