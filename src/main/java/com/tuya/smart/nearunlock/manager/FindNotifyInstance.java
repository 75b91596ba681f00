/*
 * Posts and cancels a single high-priority notification carrying a caller-supplied message. The
 * first showNotify fetches the notification service and, from API 26, creates the channel. Every
 * call rebuilds the notification and posts it under one fixed id, so a new message replaces the
 * previous one. Tapping or dismissing it sends a broadcast to BleUnLockIBeaconScanReceiver with
 * action "CANCEL_NOTIFY".
 */
package com.tuya.smart.nearunlock.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.nearunlock.R;
import com.tuya.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.tuya.smart.sdk.TuyaSdk;

public class FindNotifyInstance {
    private static final String TAG = "NearUnlock_FindNotifyInstance";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static FindNotifyInstance findNotifyInstance = new FindNotifyInstance();
    private Notification notification;

    /**
     * Shared by showNotification and closeNotify, so cancel removes whichever notification was
     * last posted.
     */
    private static final int NOTIFICATION_ID = 12001;

    private static final String NOTIFICATION_CANCEL_ID = "tuya_common";
    /**
     * Null until the first showNotify, which uses null as the sign that setup has not run yet.
     */
    private NotificationManager notificationManager;


    private FindNotifyInstance() {

    }


    private void assembleNotification() {
        notificationManager =
                (NotificationManager) TuyaSdk.getApplication().getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists updates it
        // instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CANCEL_ID,
                    TuyaSdk.getApplication().getString(R.string.push_channel_common),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

    }

    public static FindNotifyInstance getInstance() {
        return findNotifyInstance;
    }


    private void notificationBuilder(Context context, String notifyMsg) {

        Intent notificationIntent = new Intent(context, BleUnLockIBeaconScanReceiver.class);
        notificationIntent.setAction("CANCEL_NOTIFY");
        notificationIntent.setPackage(context.getPackageName());
        PendingIntent resultPendingIntent = null;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added there;
        // FLAG_UPDATE_CURRENT makes repeated calls with request code 1 update the existing
        // PendingIntent rather than create a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification = new NotificationCompat.Builder(context, NOTIFICATION_CANCEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(resultPendingIntent)
                .setDeleteIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentText(notifyMsg)
                .setWhen(System.currentTimeMillis())
                .build();

    }

    private void showNotification() {
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Does nothing if showNotify has never run, because the manager is still null.
     */
    public void closeNotify() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void showNotify(String notifyMsg) {
        if (null == notificationManager) {
            assembleNotification();
        }
        notificationBuilder(TuyaSdk.getApplication().getApplicationContext(), notifyMsg);
        showNotification();
    }
}
