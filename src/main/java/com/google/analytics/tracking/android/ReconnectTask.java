/*
 * Timer task that makes its GAServiceProxy try to connect to the service again when the timer
 * fires.
 */
package com.google.analytics.tracking.android;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
  private GAServiceProxy proxy;

  private ReconnectTask(GAServiceProxy proxy) {
    this.proxy = proxy;
  }

  ReconnectTask(GAServiceProxy proxy, byte unused) {
    this(proxy);
  }
  
  /**
   * One-shot and unconditional: it calls proxy.connectToService() and never reschedules.
   */
  @Override
  public void run() {
    proxy.connectToService();
  }
}
