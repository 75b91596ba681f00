/*
 * Listens for the system's SMS-received broadcast while started and reports each message to the
 * ResultListener. startService registers the receiver once and stopService unregisters it. The
 * registered flag keeps these two calls paired, because unregistering a receiver that is not
 * registered throws. The listener can be set or cleared at any time and is read when a message
 * arrives.
 */
package com.tuya.smart.messagepush.service.mms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Telephony
import com.tuya.smart.messagepush.impl.AppPackage
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.service.IService

/**
 * Incoming text messages, reported with their text and sender (AppPackage.Mms).
 */
class MmsService : IService {

    private var listener: ResultListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A long message arrives as several parts. A null result means the intent carried
            // none, so nothing is reported.
            val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return
            val messages = parts.filterNotNull()
            if (messages.isEmpty()) {
                return
            }
            // Parts are joined in order, and a missing body counts as empty: parts "Hel" and "lo"
            // give "Hello". The sender is taken from the first part.
            val text = messages.joinToString("") { it.messageBody ?: "" }
            listener?.onResult(text, AppPackage.Mms, messages[0].originatingAddress ?: "")
        }
    }

    override fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    override fun startService(context: Context) {
        if (!registered) {
            registered = true
            context.registerReceiver(receiver, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION))
        }
    }

    override fun stopService(context: Context) {
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }
}
