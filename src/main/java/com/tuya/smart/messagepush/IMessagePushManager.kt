/*
 * Both calls take a Context: startService begins the pushing and handling described here, and
 * stopService ends it.
 */
package com.tuya.smart.messagepush

import android.content.Context

/**
 * Pushes the phone's incoming calls, messages, app notifications, music and volume to the
 * bracelets of the current home, and carries out what a bracelet asks of the phone (reject the
 * call, control the music, the volume).
 */
interface IMessagePushManager {
    fun startService(context: Context)

    fun stopService(context: Context)
}
