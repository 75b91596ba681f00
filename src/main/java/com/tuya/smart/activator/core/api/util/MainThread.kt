/*
 * Runs a block on the Android main thread, inline if already there, otherwise posted to a lazily
 * created main-looper Handler.
 */
package com.tuya.smart.activator.core.api.util

import android.os.Handler
import android.os.Looper

private val mHandler by lazy { Handler(Looper.getMainLooper()) }
fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        mHandler.post { action() }
    }
}
