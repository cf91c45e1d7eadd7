// Stand-in for the analytics library's hit store. No network: the hits are kept in memory and
// logged. The store opens with the first hit and closes after idleTimeout ms without hits (see
// DisconnectCheckTask).
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GAServiceProxy {
  interface Clock {
    long currentTimeMillis();
  }

  private static final List<Map<String, String>> STORED_HITS =
      Collections.synchronizedList(new ArrayList<Map<String, String>>());

  /** ConnectState: CONNECTING opening, CONNECTED_SERVICE open, DISCONNECTED closed. */
  volatile int connectionState = ConnectState.DISCONNECTED;
  final Queue<Map<String, String>> queue = new ConcurrentLinkedQueue<>();
  /** Time of the last hit. */
  volatile long lastRequestTime;
  final long idleTimeout = 300000;
  final Clock clock = System::currentTimeMillis;
  final Timer timer = new Timer("GAStore", true);

  /** The stored hits, oldest first; their keys have no leading '&' ("t", "ec", "cid", ...). */
  public static List<Map<String, String>> getStoredHits() {
    return STORED_HITS;
  }

  void putHit(Map<String, String> hit, long time, String property, List<String> commands) {
    Log.i("Hit at " + time + " for " + property + " " + commands + ": " + hit);
    queue.add(hit);
    dispatch();
  }

  /** Moves the queued hits into the store, opening it first if needed. */
  synchronized void dispatch() {
    if (connectionState != ConnectState.CONNECTED_SERVICE) {
      connectionState = ConnectState.CONNECTED_SERVICE;
      timer.schedule(new DisconnectCheckTask(this, (byte) 0), idleTimeout);
    }
    lastRequestTime = clock.currentTimeMillis();
    for (Map<String, String> hit; (hit = queue.poll()) != null;) {
      STORED_HITS.add(hit);
      Log.i("Stored hit " + hit);
    }
  }

  /** Forgets the stored hits. */
  void clearHits() {
    STORED_HITS.clear();
  }

  /** Opening took too long: close, and try again later. */
  synchronized void connectFailed() {
    disconnect();
    timer.schedule(new ReconnectTask(this, (byte) 0), idleTimeout);
  }

  void connectToService() {
    dispatch();
  }

  synchronized void disconnect() {
    connectionState = ConnectState.DISCONNECTED;
    Log.i("Hit store closed");
  }
}
