/*
 * Turns posted notifications and music volume broadcasts into reports for the ResultListener.
 * startService adds the notification lambda to NotifyListenerService and registers the volume
 * receiver, and stopService undoes both. The registered flag keeps these calls paired so neither
 * step is done twice.
 */
package com.tuya.smart.messagepush.service.notify

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification
import com.tuya.smart.messagepush.impl.AppPackage
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.service.IService

/**
 * App notifications (title and text, by the app they come from), the music playing (the title of
 * a player's notification) and changes of the music volume. Notifications come from
 * NotifyListenerService once the user lets the app read them.
 */
class NotifyService : IService {

    private var listener: ResultListener? = null
    private var registered = false

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every volume broadcast gives the same empty report; the new level is not read from
            // the intent.
            listener?.onResult("", AppPackage.Volume, "")
        }
    }

    /**
     * Held in a field so that removeListener gets the very object addListener got; a fresh lambda
     * would not be found in the list.
     */
    private val notificationListener: (StatusBarNotification) -> Unit = { sbn ->
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
        if (Notification.CATEGORY_TRANSPORT == sbn.notification.category) {
            // A notification in the transport category, as media players post, is reported as
            // music with its title only.
            listener?.onResult(title, AppPackage.Music, "")
        } else {
            val app = AppPackage.ofPackageName(sbn.packageName)
            // Title and text are joined with a colon, so "Meeting" and "at noon" give "Meeting: at
            // noon". Without text the title alone is sent.
            listener?.onResult(if (text.isEmpty()) title else "$title: $text", app, "")
        }
    }

    override fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    override fun startService(context: Context) {
        if (!registered) {
            registered = true
            NotifyListenerService.addListener(notificationListener)
            context.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        }
    }

    override fun stopService(context: Context) {
        if (registered) {
            registered = false
            NotifyListenerService.removeListener(notificationListener)
            context.unregisterReceiver(volumeReceiver)
        }
    }
}
