// Stand-in for the analytics library's log levels, in the order O compares them.
package com.google.analytics.tracking.android;

public enum P {
  VERBOSE, INFO, WARNING, ERROR
}
