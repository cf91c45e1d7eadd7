/*
 * Runnable that, when run, tells the GAThread's serviceProxy to dispatch.
 */
package com.google.analytics.tracking.android;

final class DispatchTask implements Runnable {
  private GAThread thread;

  DispatchTask(GAThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    thread.serviceProxy.dispatch();
  }
}
