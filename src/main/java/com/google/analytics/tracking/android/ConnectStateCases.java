/*
 * Builds, once when the class is first used, a table from a ConnectState position to a case
 * number: positions 0, 1 and 2 get 3, 2 and 1, and positions 4, 5 and 6 keep their own index as
 * the number.
 */
package com.google.analytics.tracking.android;

final class ConnectStateCases {
  // Case numbers indexed by position among ConnectState's values.
  static final int[] CASE_NUMBERS;

  static {
    // The result is discarded; the call only makes sure ConnectState is initialized first.
    ConnectState.values();
    // Slot 3 is never set and stays 0.
    CASE_NUMBERS = new int[7];
    try {
      CASE_NUMBERS[2] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_NUMBERS[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_NUMBERS[0] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_NUMBERS[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_NUMBERS[5] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_NUMBERS[6] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
