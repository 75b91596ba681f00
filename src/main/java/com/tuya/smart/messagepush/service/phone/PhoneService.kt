/*
 * Reports call state changes from the TelephonyManager to the ResultListener. startService fetches
 * the manager and subscribes the state listener. stopService unsubscribes it with LISTEN_NONE and
 * drops the manager, so a second stop does nothing.
 */
package com.tuya.smart.messagepush.service.phone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.tuya.smart.messagepush.impl.AppPackage
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.service.IService

/**
 * Incoming calls: a ringing call is reported with its number (AppPackage.Order); when it stops
 * ringing an empty report follows.
 */
class PhoneService : IService {

    private var listener: ResultListener? = null
    private var telephony: TelephonyManager? = null

    @Suppress("DEPRECATION")
    private val stateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // A null number is reported as an empty string.
            val number = phoneNumber ?: ""
            when (state) {
                // While ringing, the number goes both as the text and as the phone. Idle and
                // off-hook both give an empty report, which tells that ringing has stopped.
                TelephonyManager.CALL_STATE_RINGING -> listener?.onResult(number, AppPackage.Order, number)
                else -> listener?.onResult("", AppPackage.Order, "")
            }
        }
    }

    override fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun startService(context: Context) {
        telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephony?.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    @Suppress("DEPRECATION")
    override fun stopService(context: Context) {
        telephony?.listen(stateListener, PhoneStateListener.LISTEN_NONE)
        telephony = null
    }
}
