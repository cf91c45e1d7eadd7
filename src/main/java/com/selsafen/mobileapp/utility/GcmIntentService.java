/*
 * Receives push messages handed over by a wakeful broadcast receiver and turns each plain message
 * into a system notification. The message type picks the branch: send errors and deleted-message
 * notices are dropped. A gcm message's title and message extras fill a big-text notification that
 * opens MainActivity when tapped. The wake lock taken by the receiver is released at the end
 * whichever branch ran.
 */
package com.selsafen.mobileapp.utility;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.selsafen.biriyanihouse.R;
import com.selsafen.mobileapp.MainActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    private NotificationManager notificationManager;
    
    public GcmIntentService() {
        super("GcmIntentService");
    }
 
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);
        // Gives the type string that the branches below compare against.
        String messageType = GoogleCloudMessaging.getMessageType(intent);
        
        // An intent with no extras skips every branch but still releases the wake lock below.
        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                // Send errors are ignored.
            } else if ("deleted_messages".equals(messageType)) {
                // Deleted-message notices are ignored.
            } else if ("gcm".equals(messageType)) {
                // Show the message as a notification that opens MainActivity.
                String title = extras.getString("title");
                String message = extras.getString("message");
                notificationManager = (NotificationManager) 
                        this.getSystemService(Context.NOTIFICATION_SERVICE);
     
                PendingIntent contentIntent = 
                        PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
     
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                                    .setSmallIcon(R.drawable.ic_launcher)
                                                    .setContentTitle(title)
                                                    .setTicker(title)
                                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                                                    .setAutoCancel(true)
                                                    .setContentText(message);
     
                builder.setContentIntent(contentIntent);
                // The fixed id 1 makes each new message replace the notification left from the
                // previous one, and auto-cancel removes it once tapped.
                notificationManager.notify(1, builder.build());
            }
        }
        // Runs on every path, since otherwise the wake lock held since the receiver started this
        // service would never be released.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
