// Stand-in for the analytics library's client id ("&cid"): made once per install and kept in the
// app's preferences.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class ClientIdDefaultProvider {
  private static String clientId;

  static void initializeProvider(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
    clientId = preferences.getString("cid", null);
    if (clientId == null) {
      clientId = UUID.randomUUID().toString();
      preferences.edit().putString("cid", clientId).apply();
    }
  }

  static String getClientId() {
    return clientId;
  }
}
