// Stand-in for the analytics library's hit sender: stamps "&ht" and runs H for each hit on one
// worker thread, off the caller's thread.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class G implements h {
  private static G g;

  final Context i_2;
  final x h = new x();
  /** Commands for the store; none are issued. */
  final List<String> d = new ArrayList<>();
  /** Campaign URL whose fields go into the next hit. */
  volatile String e;
  /** Client id. */
  volatile String f;
  private final Executor c = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "GAThread");
    thread.setDaemon(true);
    return thread;
  });

  private G(Context context) {
    i_2 = context;
  }

  static G a(Context context) {
    synchronized (G.class) {
      if (g == null) {
        g = new G(context.getApplicationContext());
      }
      return g;
    }
  }

  @Override
  public void a(Map<String, String> hit) {
    ac.a(hit, "&ht", Long.toString(System.currentTimeMillis()));
    if (f == null) {
      f = j.a();
    }
    c.execute(new H(this, hit));
  }

  static void access$100(G sender, String campaignUrl) {
    sender.e = campaignUrl;
  }

  /** In a dry run hits are dropped. */
  static boolean access$200(G sender, Map<String, String> hit) {
    if (M.a(sender.i_2).b()) {
      b.d("Dry run, hit dropped: " + hit);
      return true;
    }
    return false;
  }

  static void access$400(G sender, Map<String, String> hit) {
    i.a(hit);
  }

  /** The property (tracking id) the hit belongs to. */
  static String access$600(G sender, Map<String, String> hit) {
    return hit.get("&tid");
  }
}
