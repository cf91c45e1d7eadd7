// Stand-in for the analytics library's hit field helpers.
package com.google.analytics.tracking.android;

import java.util.Locale;
import java.util.Map;

final class Utils {
  /** Sets the field unless the hit already has a value for it; a null value is skipped. */
  static void putIfAbsent(Map<String, String> hit, String field, String value) {
    if (value != null && hit.get(field) == null) {
      hit.put(field, value);
    }
  }

  /** The language field, for example "en-us". */
  static String getLanguage(Locale locale) {
    return locale.toLanguageTag().toLowerCase(Locale.ROOT);
  }
}
