// Stand-in for the analytics library's hit handler that M extends.
package com.google.analytics.tracking.android;

import java.util.Map;

abstract class ab {
  abstract void a(Map<String, String> hit);
}
