/*
 * Timer task that watches a GAServiceProxy for idleness by reading its state, queue, clock and
 * timer fields directly, and either disconnects it or checks again later.
 */
package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class DisconnectCheckTask extends TimerTask {
  private GAServiceProxy proxy;

  private DisconnectCheckTask(GAServiceProxy proxy) {
    this.proxy = proxy;
  }

  /**
   * The byte parameter is ignored; it only gives this package-visible constructor a signature
   * distinct from the private one.
   */
  DisconnectCheckTask(GAServiceProxy proxy, byte unused) {
    this(proxy);
  }

  /**
   * Disconnects after inactivity; otherwise schedules itself again.
   */
  @Override
  public void run() {
    // proxy.idleTimeout serves both as the idle threshold and as the delay before the next check.
    if (proxy.connectionState == ConnectState.CONNECTED_SERVICE
        && proxy.queue.isEmpty()
        && proxy.lastRequestTime + proxy.idleTimeout < proxy.clock.currentTimeMillis()) {
      // Reached only when all three hold; e.g. with lastRequestTime 1000 and idleTimeout 300000,
      // the clock must read above 301000.
      Log.i("Disconnecting due to inactivity");
      proxy.disconnect();
    } else {
      // A new DisconnectCheckTask each time, because a TimerTask cannot be scheduled twice.
      proxy.timer.schedule(new DisconnectCheckTask(proxy), proxy.idleTimeout);
    }
  }
}
