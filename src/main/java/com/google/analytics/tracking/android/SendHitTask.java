/*
 * Runs one hit on the GAThread. It fills the client id, stops if the app opted out or the hit is a
 * dry run, merges any pending campaign parameters once and adds app fields. It then strips the '&'
 * prefix from keys and hands the result, with the hit time and tracking id, to the service proxy.
 */
package com.google.analytics.tracking.android;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class SendHitTask implements Runnable {
  private Map hit;
  private GAThread thread;

  SendHitTask(GAThread thread, Map hit) {
    this.thread = thread;
    this.hit = hit;
  }

  @Override
  public void run() {
    // A missing or empty "&cid" is filled from thread.clientId before the checks below.
    if (TextUtils.isEmpty((CharSequence) hit.get("&cid"))) {
      hit.put("&cid", thread.clientId);
    }

    // If either check is true, nothing is sent.
    if (GoogleAnalytics.getInstance(thread.context).getAppOptOut()
        || GAThread.isDryRun(thread, hit)) {
      return;
    }
    
    // The campaign is merged into this hit only and then cleared on the thread, so later hits
    // don't repeat it; usage recording is off while MapBuilder runs so the merge isn't counted.
    if (!TextUtils.isEmpty(thread.campaign)) {
      GAUsage.getInstance().setDisableUsage(true);
      hit.putAll(new MapBuilder().setCampaignParamsFromUrl(thread.campaign).build());
      GAUsage.getInstance().setDisableUsage(false);
      GAThread.setCampaign(thread, null);
    }
    
    // Runs before the copy below, so app fields added under '&' keys reach the proxy too.
    GAThread.fillAppFields(thread, hit);
    
    // Copy the parameters whose keys start with '&', without that prefix.
    // For example "&cid" becomes "cid". A bare "&" key or a null value is dropped.
    HashMap newParams = new HashMap();
    for (Map.Entry entry : (Set<Map.Entry>) hit.entrySet()) {
      if (((String) entry.getKey()).startsWith("&") && entry.getValue() != null){
        String newKey = ((String) entry.getKey()).substring(1);
        if (!TextUtils.isEmpty(newKey)) {
          newParams.put(newKey, entry.getValue());
        }
      }
    }
    
    // Long.valueOf throws NumberFormatException if "&ht" is missing or not a number.
    thread.serviceProxy.putHit(newParams, Long.valueOf((String) hit.get("&ht")),
        GAThread.getTrackingId(thread, hit), thread.commands);
  }
}
