// Stand-in for the analytics library's usage record: the library calls made since the last hit,
// sent with the next hit as "&_u".
package com.google.analytics.tracking.android;

import java.util.EnumSet;
import java.util.Set;

final class GAUsage {
  private static final GAUsage INSTANCE = new GAUsage();

  private final Set<UsageField> usedFields = EnumSet.noneOf(UsageField.class);
  private boolean disabled;

  static GAUsage getInstance() {
    return INSTANCE;
  }

  /** While paused, calls are not recorded (the library's own calls). */
  synchronized void setDisableUsage(boolean paused) {
    disabled = paused;
  }

  synchronized void setUsage(UsageField call) {
    if (!disabled) {
      usedFields.add(call);
    }
  }

  synchronized void clear() {
    usedFields.clear();
  }

  /** One letter per recorded call, 'A' for the first of UsageField. */
  synchronized String getSequence() {
    StringBuilder usage = new StringBuilder();
    for (UsageField call : usedFields) {
      usage.append((char) ('A' + call.ordinal()));
    }
    return usage.toString();
  }
}
