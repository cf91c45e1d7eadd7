// Stand-in for the analytics library's hit sender that M hands every hit to (G implements it).
package com.google.analytics.tracking.android;

import java.util.Map;

interface h {
  void a(Map<String, String> hit);
}
