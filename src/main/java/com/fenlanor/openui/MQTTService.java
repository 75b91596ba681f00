/*
 * Runs as an Android service that keeps the MQTT connection of ZgMqttServer alive. Each start
 * command connects at once and, on Android 8 and later, moves the service to the foreground with a
 * notification. While the service is alive, a single-thread scheduler calls connectMqtt every 30
 * seconds. The static running flag, set in onCreate and cleared in onDestroy, tells
 * MQTTServiceHelper whether to start the service or only reconnect.
 */
package com.fenlanor.openui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mqttservice.paho.ZgMqttServer;
import com.fenlanor.openui.ui.main.HomeActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MQTTService extends Service {
    /**
     * Returns the instance stored by onCreate; if called before onCreate has run, it constructs a
     * plain object with its own scheduler.
     */
    public static final synchronized  MQTTService getInstance() {
        if (instance == null) {
            instance = new MQTTService();
        }

        return instance;
    }

    public static boolean running=false;
    private static MQTTService instance = null;

    private ScheduledExecutorService scheduler;
    public static final String TAG = MQTTService.class.getSimpleName();
    private String channelId = "zghl";
    private String channelName = "通信服务";

    public MQTTService() {
        // Each instance makes its own scheduler, which onDestroy shuts down so that no further
        // reconnect runs.
        scheduler = Executors.newScheduledThreadPool(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("-->checkMQTT:", getClass().getSimpleName() + " Service onCreate");
        instance = this;
        running = true;
        // The first run is after 1 s and then every 30 s. connectMqtt is called whether or not
        // isConnected reports true; that value is only logged.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("-->checkMQTT:scheduleAtFixedRate", " connectMqtt " + ZgMqttServer.getInstance().isConnected());
                ZgMqttServer.getInstance().connectMqtt();
            }
        }, 1 * 1000, 30 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        scheduler.shutdown();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // Passing false leaves the notification on screen when the service leaves the
            // foreground.
            stopForeground(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ZgMqttServer.getInstance().connectMqtt();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            Intent lockIntent = new Intent(this, HomeActivity.class);
            PendingIntent lockPendingIntent = PendingIntent.getActivity(this, 1, lockIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(channel);
            NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(this, channelId);
            myBuilder.setContentTitle(getResources().getString(R.string.app_name_tag))
                    .setContentText("通信服务正在运行")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.mz_push_notification_small_icon)
                    .setPriority(3)
                    .setContentIntent(lockPendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL);
            Notification notification = myBuilder.build();
            // A service started with startForegroundService must call startForeground soon
            // afterwards, so the promotion happens on every start command on Android 8 and later.
            // START_STICKY asks the system to recreate the service after it is killed.
            startForeground(startId, notification);
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
