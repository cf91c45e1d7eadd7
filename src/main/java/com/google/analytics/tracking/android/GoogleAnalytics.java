/*
 * Holds the process-wide analytics entry point, created once under a class lock by
 * getInstance(Context), which wires the application context into the three default-value providers
 * and takes GAThread's instance as the hit sender. sendHit fills in language and screen
 * resolution, stamps the usage sequence, clears usage and passes the hit to the thread. The
 * dry-run and opt-out accessors also record their own use in GAUsage before returning.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * Process-wide singleton built from the application context.
 */
public class GoogleAnalytics extends TrackerHandler {
  private static GoogleAnalytics instance;

  private Context context;
  private boolean dryRun;
  /**
   * Starts false; volatile so a read from another thread, such as SendHitTask, sees the latest
   * write.
   */
  private volatile Boolean appOptOut = false;
  private Logger logger;
  private AnalyticsThread thread;
  private GoogleAnalytics(Context context) {
    this(context, GAThread.getInstance(context));
  }

  private GoogleAnalytics(Context context, AnalyticsThread hitSender) {
    if (context == null) {
      throw new IllegalArgumentException("context cannot be null");
    }
    // Holds the application context, not the caller's, so the singleton keeps no activity alive.
    this.context = context.getApplicationContext();
    this.thread = hitSender;
    AppFieldsDefaultProvider.initializeProvider(this.context);
    ScreenResolutionDefaultProvider.initializeProvider(this.context);
    ClientIdDefaultProvider.initializeProvider(this.context);
    this.logger = new Logger();
  }

  /**
   * Returns null until getInstance(Context) has run once; it never creates the instance.
   */
  static GoogleAnalytics getInstance() {
    synchronized (GoogleAnalytics.class) {
      return instance;
    }
  }

  /**
   * Only the first caller's context is used; later calls return that same instance.
   */
  public static GoogleAnalytics getInstance(Context context) {
    synchronized (GoogleAnalytics.class) {
      if (instance == null) {
        instance = new GoogleAnalytics(context);
      }
      return instance;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  final void sendHit(Map hit) {
    // Locked on the instance so that concurrent calls don't interleave the parameter edits and the
    // send.
    synchronized (this) {
      Utils.putIfAbsent(hit, "&ul", Utils.getLanguage(Locale.getDefault()));
      Utils.putIfAbsent(hit, "&sr",
          ScreenResolutionDefaultProvider.getProvider().getValue("&sr"));
      // "&_u" is always overwritten with the current usage sequence, which is then cleared inside
      // the same lock, so two hits never share one sequence.
      hit.put("&_u", GAUsage.getInstance().getSequence());
      GAUsage.getInstance().clear();
      this.thread.sendHit(hit);
    }
  }

  public final void setDryRun(boolean dryRun) {
    GAUsage.getInstance().setUsage(UsageField.SET_DRY_RUN);
    this.dryRun = dryRun;
  }

  public final boolean isDryRunEnabled() {
    GAUsage.getInstance().setUsage(UsageField.GET_DRY_RUN);
    return dryRun;
  }
  
  public final boolean getAppOptOut() {
    GAUsage.getInstance().setUsage(UsageField.GET_APP_OPT_OUT);
    return this.appOptOut;
  }

  public final Logger getLogger() {
    return logger;
  }
}
