/*
 * Posts an inbox-style notification built from strings passed in the start intent. onStartCommand
 * copies the "last_message" and "second_last" extras into fields, and CustomNotification then
 * reads those fields, so the fields must be set before it runs. The notification's SHOW action
 * opens HandleNotificationActivity through the PendingIntent that getPendingIntent builds.
 */
package com.miverex.trackmee.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.miverex.trackmee.R;

public class serviceCustomNotfication extends Service {
    /**
     * last and second are overwritten on every start command and become the first two inbox lines.
     */
    private String count,last,second,third;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    public serviceCustomNotfication() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        count=intent.getStringExtra("notification_count");
        last= intent.getStringExtra("last_message");
        second= intent.getStringExtra("second_last");
        IntentFilter filter=new IntentFilter();
        registerReceiver(receiver,filter, 0);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(getApplicationContext(), "runnnnnssss", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the two lines from the start intent and posts the notification.
     * Not sticky, since a restart would bring no intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An absent extra leaves the field null, and that null is passed to addLine unchanged.
        last= intent.getStringExtra("last_message");
        second= intent.getStringExtra("second_last");
        CustomNotification();
        return START_NOT_STICKY;
    }

    public void CustomNotification() {
        PendingIntent pendingIntent = getPendingIntent();
        // The SHOW action uses the same PendingIntent, and both the title and the text are the app
        // name.
        Notification.Builder builder = new Notification.Builder(this)
                .addAction(R.drawable.logo_loading, "SHOW", pendingIntent)
                .setSmallIcon(R.drawable.logo_loading)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.app_name));

        Notification notification = new Notification.InboxStyle(builder)
                .addLine(last)
                .addLine(second)
                .addLine("alex")
                .addLine("alex")
                .setSummaryText("10+")
                .build();

        // Id 0 means each call replaces this service's earlier notification, and also the one
        // FirebaseMessaginService posts with the same id.
        getNotificationManager().notify(0, notification);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, HandleNotificationActivity.class);
        // Request code 0 with no flags means that if a matching PendingIntent already exists, it
        // is returned as it is.
        return PendingIntent.getActivity(getApplicationContext(), 0,
                intent, 0);
    }


}
