// Stand-in for the analytics library's hit sender: stamps "&ht" and runs SendHitTask for each hit
// on one worker thread, off the caller's thread.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class GAThread implements AnalyticsThread {
  private static GAThread instance;

  final Context context;
  final GAServiceProxy serviceProxy = new GAServiceProxy();
  /** Commands for the store; none are issued. */
  final List<String> commands = new ArrayList<>();
  /** Campaign URL whose fields go into the next hit. */
  volatile String campaign;
  /** Client id. */
  volatile String clientId;
  private final Executor executor = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "GAThread");
    thread.setDaemon(true);
    return thread;
  });

  private GAThread(Context context) {
    this.context = context;
  }

  static GAThread getInstance(Context context) {
    synchronized (GAThread.class) {
      if (instance == null) {
        instance = new GAThread(context.getApplicationContext());
      }
      return instance;
    }
  }

  @Override
  public void sendHit(Map<String, String> hit) {
    Utils.putIfAbsent(hit, "&ht", Long.toString(System.currentTimeMillis()));
    if (clientId == null) {
      clientId = ClientIdDefaultProvider.getClientId();
    }
    executor.execute(new SendHitTask(this, hit));
  }

  static void setCampaign(GAThread sender, String campaignUrl) {
    sender.campaign = campaignUrl;
  }

  /** In a dry run hits are dropped. */
  static boolean isDryRun(GAThread sender, Map<String, String> hit) {
    if (GoogleAnalytics.getInstance(sender.context).isDryRunEnabled()) {
      Log.i("Dry run, hit dropped: " + hit);
      return true;
    }
    return false;
  }

  static void fillAppFields(GAThread sender, Map<String, String> hit) {
    AppFieldsDefaultProvider.fillIn(hit);
  }

  /** The property (tracking id) the hit belongs to. */
  static String getTrackingId(GAThread sender, Map<String, String> hit) {
    return hit.get("&tid");
  }
}
