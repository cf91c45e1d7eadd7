package com.google.analytics.tracking.android;

import android.content.Context;
import android.text.TextUtils;

class R {
  private final Context a;
  private String b_3;

  public R(Context context) {
    if (context == null) {
      throw new NullPointerException("Context cannot be null");
    }
    this.a = context.getApplicationContext();
  }

  private int a(String key, String type) {
    int resourceId = 0;
    if (this.a == null) {
      return resourceId;
    }
    
    String packageName = (this.b_3 != null) ? this.b_3 : this.a.getPackageName();
    
    resourceId = this.a.getResources().getIdentifier(key, type, packageName);
    return resourceId;
  }

  public int a(String key, int defaultValue) {
  	int result = defaultValue;
    int resourceId = a(key, "integer");

    if (resourceId != 0) {
      try {
        result = Integer.parseInt(a.getString(resourceId));
      }
      catch (NumberFormatException e) {
        b.e("NumberFormatException parsing " + a.getString(resourceId));
      }
    }
    return result;
  }

  public String a(String key) {
    int resourceId = a(key, "string");

    if (resourceId == 0) {
      return null;
    }
    return a.getString(resourceId);
  }

  public Double b(String key) {
  	Double result = null;
    String doubleStr = a(key);

    if (!TextUtils.isEmpty(doubleStr)) {
      try {
        result = Double.parseDouble(doubleStr);
      }
      catch (NumberFormatException e) {
        b.e("NumberFormatException parsing " + doubleStr);
      }
    }

    return result;
  }

  public boolean c(String key) {
    int resourceId = a(key, "bool");

    if (resourceId == 0) {
      return false;
    }
    String resourceValue = a.getString(resourceId);
    return "true".equalsIgnoreCase(resourceValue);
  }
}
