/*
 * Timer task that reports a failed connection to its GAServiceProxy, but only if the proxy is
 * still CONNECTING when the timer fires.
 */
package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class FailedConnectTask extends TimerTask {
  private GAServiceProxy proxy;

  private FailedConnectTask(GAServiceProxy proxy) {
    this.proxy = proxy;
  }

  FailedConnectTask(GAServiceProxy proxy, byte unused) {
    this(proxy);
  }
  
  /**
   * One-shot: unlike DisconnectCheckTask, it never reschedules itself.
   */
  @Override
  public void run() {
    if (proxy.connectionState == ConnectState.CONNECTING) {
      proxy.connectFailed();
    }
  }
}
