package com.google.analytics.tracking.android;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class H implements Runnable {
  private Map a;
  private G b;

  H(G tracker, Map params) {
    this.b = tracker;
    this.a = params;
  }

  @Override
  public void run() {
    // A missing or empty "&cid" is filled from b.f before the checks below.
    if (TextUtils.isEmpty((CharSequence) a.get("&cid"))) {
      a.put("&cid", b.f);
    }

    // If either check is true, nothing is sent.
    if (M.a(b.i_2).c() || G.access$200(b, a)) {
      return;
    }
    
    if (!TextUtils.isEmpty(b.e)) {
      K.a().a(true);
      a.putAll(new Q().a(b.e).a());
      K.a().a(false);
      G.access$100(b, null);
    }
    
    G.access$400(b, a);
    
    // Copy the parameters whose keys start with '&', without that prefix.
    Map filteredParams = a;
    // For example "&cid" becomes "cid". A bare "&" key or a null value is dropped.
    HashMap newParams = new HashMap();
    for (Map.Entry entry : (Set<Map.Entry>) filteredParams.entrySet()) {
      if (((String) entry.getKey()).startsWith("&") && entry.getValue() != null){
        String newKey = ((String) entry.getKey()).substring(1);
        if (!TextUtils.isEmpty(newKey)) {
          newParams.put(newKey, entry.getValue());
        }
      }
    }
    
    // Long.valueOf throws NumberFormatException if "&ht" is missing or not a number.
    b.h.a(newParams, Long.valueOf((String) a.get("&ht")),
        G.access$600(b, a), b.d);
  }
}
