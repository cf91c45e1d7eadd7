// Stand-in for the analytics library's log levels, in the order Logger compares them.
package com.google.analytics.tracking.android;

public enum LogLevel {
  VERBOSE, INFO, WARNING, ERROR
}
