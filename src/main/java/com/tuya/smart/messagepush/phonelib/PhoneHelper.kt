/*
 * One eagerly created instance whose rejectCall asks TelecomManager to end the current call.
 */
package com.tuya.smart.messagepush.phonelib

import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import com.tuya.smart.android.common.utils.L

/**
 * Ends the ringing call when a bracelet rejects it.
 */
class PhoneHelper private constructor() {

    companion object {
        private val helper = PhoneHelper()

        fun get(): PhoneHelper = helper
    }

    /** false when the phone cannot end calls for the app (no permission, before Android 9) */
    fun rejectCall(context: Context): Boolean {
        // endCall exists only from API 28, so older versions return false without calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        // endCall reports whether a call was ended; without the permission it throws
        // SecurityException, which is logged and turned into false.
        return try {
            (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).endCall()
        } catch (e: SecurityException) {
            L.e("PhoneHelper", "no permission to end calls", e)
            false
        }
    }
}
