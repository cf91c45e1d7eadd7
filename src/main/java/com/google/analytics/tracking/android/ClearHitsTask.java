/*
 * Runnable that, when run, asks the GAThread's serviceProxy to clear hits.
 */
package com.google.analytics.tracking.android;

final class ClearHitsTask implements Runnable {
  private GAThread thread;

  ClearHitsTask(GAThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    thread.serviceProxy.clearHits();
  }
}
