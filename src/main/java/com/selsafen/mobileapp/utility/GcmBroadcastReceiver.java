/*
 * Forwards each push intent it receives to GcmIntentService, readdressed with setClass. It starts
 * the service through the wakeful helper so the device stays awake while the service works.
 */
package com.selsafen.mobileapp.utility;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives push messages and hands them to GcmIntentService, holding a wake lock until the
 * service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(intent).setClass(context, GcmIntentService.class));
    }
}
