/*
 * Integer constants naming connection states, numbered 1 to 7, which the proxy and timer tasks
 * compare against; values() returns all seven in that order as a new array each call.
 */
package com.google.analytics.tracking.android;

final class ConnectState {
  public static final int CONNECTING = 1;
  public static final int CONNECTED_SERVICE = 2;
  public static final int CONNECTED_LOCAL = 3;
  private static int BLOCKED = 4;
  public static final int PENDING_CONNECTION = 5;
  public static final int PENDING_DISCONNECT = 6;
  public static final int DISCONNECTED = 7;

  /**
   * values() hands out a clone, so callers can't alter VALUES. The values run 1 to 7.
   */
  private static final int[] VALUES = new int[] { CONNECTING, CONNECTED_SERVICE, CONNECTED_LOCAL,
      BLOCKED, PENDING_CONNECTION, PENDING_DISCONNECT, DISCONNECTED };

  public static int[] values() {
    return VALUES.clone();
  }

  /**
   * Only the static members are used; an instance carries no state of its own.
   */
  protected ConnectState() {}
}
