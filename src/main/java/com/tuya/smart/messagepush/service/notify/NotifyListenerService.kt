/*
 * Forwards every notification the system posts to the listeners in a list shared across the
 * process, skipping the app's own notifications. The list is static because the system creates
 * this service itself, so NotifyService never holds a reference to it.
 */
package com.tuya.smart.messagepush.service.notify

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The system hands this service the notifications other apps post (once the user allows it); it
 * passes them on to the started NotifyService.
 */
class NotifyListenerService : NotificationListenerService() {

    companion object {
        /**
         * Copy-on-write, so a listener can be added or removed while a notification is being
         * dispatched.
         */
        private val listeners = CopyOnWriteArrayList<(StatusBarNotification) -> Unit>()

        fun addListener(listener: (StatusBarNotification) -> Unit) {
            listeners.add(listener)
        }

        fun removeListener(listener: (StatusBarNotification) -> Unit) {
            listeners.remove(listener)
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (sbn.packageName != packageName) {
            listeners.forEach { it(sbn) }
        }
    }
}
