/*
 * Reads settings from the app's Android resources by name: each getter finds a resource id of the
 * matching type, then turns that resource's string into an int, double, boolean or string. When no
 * resource exists the result falls back to the caller's default, null or false, and a value that
 * fails to parse is logged and treated as absent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.text.TextUtils;

class ParameterLoader {
  private final Context context;
  private String resourcePackageName;

  public ParameterLoader(Context context) {
    if (context == null) {
      throw new NullPointerException("Context cannot be null");
    }
    // Keeps the application context so the loader never holds a shorter-lived one.
    this.context = context.getApplicationContext();
  }

  private int getResourceIdForType(String key, String type) {
    int resourceId = 0;
    if (this.context == null) {
      return resourceId;
    }
    
    String packageName = (this.resourcePackageName != null) ? this.resourcePackageName
        : this.context.getPackageName();
    
    // getIdentifier returns 0 when nothing matches, and every caller treats 0 as "not defined".
    resourceId = this.context.getResources().getIdentifier(key, type, packageName);
    return resourceId;
  }

  public int getInt(String key, int defaultValue) {
  	int result = defaultValue;
    int resourceId = getResourceIdForType(key, "integer");

    if (resourceId != 0) {
      try {
        // The integer resource is read in string form and parsed; e.g. "30" gives 30, while "abc"
        // is logged and the default stays.
        result = Integer.parseInt(context.getString(resourceId));
      }
      catch (NumberFormatException e) {
        Log.e("NumberFormatException parsing " + context.getString(resourceId));
      }
    }
    return result;
  }

  public String getString(String key) {
    int resourceId = getResourceIdForType(key, "string");

    if (resourceId == 0) {
      return null;
    }
    return context.getString(resourceId);
  }

  public Double getDoubleFromString(String key) {
  	Double result = null;
    String doubleStr = getString(key);

    // A missing or empty string skips parsing and gives null, as does a failed parse.
    if (!TextUtils.isEmpty(doubleStr)) {
      try {
        result = Double.parseDouble(doubleStr);
      }
      catch (NumberFormatException e) {
        Log.e("NumberFormatException parsing " + doubleStr);
      }
    }

    return result;
  }

  public boolean getBoolean(String key) {
    int resourceId = getResourceIdForType(key, "bool");

    if (resourceId == 0) {
      return false;
    }
    String resourceValue = context.getString(resourceId);
    // Case-insensitive: "TRUE" and "True" give true; any other text gives false.
    return "true".equalsIgnoreCase(resourceValue);
  }
}
