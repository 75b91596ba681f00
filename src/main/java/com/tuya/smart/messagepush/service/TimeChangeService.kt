/*
 * Keeps a list of callbacks and one broadcast receiver on the application context. init registers
 * the receiver once, and every time, date or zone broadcast runs all callbacks. onDestroy clears
 * the callbacks and unregisters the receiver.
 */
package com.tuya.smart.messagepush.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tuya.smart.api.MicroContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its callbacks when the phone's time, date or time zone is changed.
 */
class TimeChangeService {

    interface Callback {
        fun run()
    }

    /**
     * Copy-on-write, so a callback added while a broadcast runs does not break the iteration;
     * duplicates are kept and run twice.
     */
    private val callbacks = CopyOnWriteArrayList<Callback>()
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            callbacks.forEach { it.run() }
        }
    }

    fun init() {
        // The flag stops init from registering twice and stops onDestroy from unregistering a
        // receiver that is not registered, which would throw.
        if (!registered) {
            registered = true
            val filter = IntentFilter(Intent.ACTION_TIME_CHANGED)
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            filter.addAction(Intent.ACTION_DATE_CHANGED)
            MicroContext.getApplication().registerReceiver(receiver, filter)
        }
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    fun onDestroy() {
        callbacks.clear()
        if (registered) {
            registered = false
            MicroContext.getApplication().unregisterReceiver(receiver)
        }
    }
}
