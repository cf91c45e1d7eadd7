// Stand-in for the analytics library's hit builder.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
  /** A URL's campaign parameters and the hit fields they fill. */
  private static final String[][] CAMPAIGN_FIELDS = {
      {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
      {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}};

  private final Map<String, String> fields = new HashMap<>();

  public static MapBuilder createEvent(String category, String action, String label, Long value) {
    return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
        .set("&el", label).set("&ev", value == null ? null : value.toString());
  }

  public static MapBuilder createAppView() {
    return new MapBuilder().set("&t", "appview");
  }

  /** Sets the campaign fields from the url's utm_ parameters. */
  public MapBuilder setCampaignParamsFromUrl(String url) {
    GAUsage.getInstance().setUsage(UsageField.SET_CAMPAIGN_PARAMS);
    Uri uri = Uri.parse(url);
    if (uri.isHierarchical()) {
      for (String[] parameter : CAMPAIGN_FIELDS) {
        set(parameter[1], uri.getQueryParameter(parameter[0]));
      }
    }
    return this;
  }

  /** A null value leaves the field unset. */
  public MapBuilder set(String field, String value) {
    if (value != null) {
      fields.put(field, value);
    }
    return this;
  }

  public MapBuilder setAll(Map<String, String> fields) {
    this.fields.putAll(fields);
    return this;
  }

  public Map<String, String> build() {
    return new HashMap<>(fields);
  }
}
