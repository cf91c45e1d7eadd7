// Stand-in for the analytics library's hit builder.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Q {
  /** A URL's campaign parameters and the hit fields they fill. */
  private static final String[][] c = {
      {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
      {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}};

  private final Map<String, String> a = new HashMap<>();

  public static Q a(String category, String action, String label, Long value) {
    return new Q().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label)
        .a("&ev", value == null ? null : value.toString());
  }

  public static Q b() {
    return new Q().a("&t", "appview");
  }

  /** Sets the campaign fields from the url's utm_ parameters. */
  public Q a(String url) {
    K.a().a(L.SET_CAMPAIGN_PARAMS);
    Uri uri = Uri.parse(url);
    if (uri.isHierarchical()) {
      for (String[] parameter : c) {
        a(parameter[1], uri.getQueryParameter(parameter[0]));
      }
    }
    return this;
  }

  /** A null value leaves the field unset. */
  public Q a(String field, String value) {
    if (value != null) {
      a.put(field, value);
    }
    return this;
  }

  public Q a(Map<String, String> fields) {
    a.putAll(fields);
    return this;
  }

  public Map<String, String> a() {
    return new HashMap<>(a);
  }
}
