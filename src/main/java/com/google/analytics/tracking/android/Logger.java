/*
 * Level-filtered wrapper over android.util.Log, reached through GoogleAnalytics.getLogger(); each
 * method checks the level, then writes the formatted message at the matching Android priority.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Logs under the tag "GAV3", with each message prefixed by the current thread's description. A
 * message is written only when the set level's ordinal is no greater than the method's level. The
 * default is INFO.
 */
public class Logger {
  private LogLevel logLevel = LogLevel.INFO;
  
  /**
   * Package-private, so only code in this package, such as GoogleAnalytics, creates loggers.
   */
  Logger() {
  }
  
  /**
   * Thread.toString() gives the name, priority and group, e.g. "Thread[main,5,main]: message".
   */
  private static String formatMessage(String message) {
    return Thread.currentThread().toString() + ": " + message;
  }
  
  public LogLevel getLogLevel() {
    return this.logLevel;
  }

  public void setLogLevel(LogLevel level) {
    this.logLevel = level;
  }

  public void verbose(String message) {
    if (this.logLevel.ordinal() <= LogLevel.VERBOSE.ordinal()) {
      Log.v("GAV3", formatMessage(message));
    }
  }

  public void info(String message) {
    if (this.logLevel.ordinal() <= LogLevel.INFO.ordinal()) {
      Log.i("GAV3", formatMessage(message));
    }
  }

  public void warn(String message) {
    if (this.logLevel.ordinal() <= LogLevel.WARNING.ordinal()) {
      Log.w("GAV3", formatMessage(message));
    }
  }

  public void error(String message) {
    if (this.logLevel.ordinal() <= LogLevel.ERROR.ordinal()) {
      Log.e("GAV3", formatMessage(message));
    }
  }
}
