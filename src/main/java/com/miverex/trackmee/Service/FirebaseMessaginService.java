/*
 * Turns each incoming Firebase data message into a system notification: onMessageReceived takes
 * the "message" entry of the data payload, and showNotification posts it with the app name as
 * title, opening activityHome when tapped.
 */
package com.miverex.trackmee.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miverex.trackmee.R;
import com.miverex.trackmee.activityHome;

public class FirebaseMessaginService extends FirebaseMessagingService {
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // If the payload has no "message" key, get returns null and that null becomes the
        // notification text.
        showNotification(remoteMessage.getData().get("message"));
    }

    private void showNotification(String msg) {
        Intent i = new Intent(this, activityHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_marker)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 makes each new message replace the previous notification instead of adding
        // another.
        manager.notify(0, builder.build());
    }
}
