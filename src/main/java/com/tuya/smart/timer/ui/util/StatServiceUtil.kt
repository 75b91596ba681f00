/*
 * Writes each recorded action as one info line tagged TimerStat, holding its type and data.
 */
package com.tuya.smart.timer.ui.util

import com.tuya.smart.android.common.utils.L

/**
 * Records what the user did on the timer screens (the app has no statistics service; the record
 * goes to the log).
 */
object StatServiceUtil {
    private const val TAG = "TimerStat"

    @JvmStatic
    fun recordLog(data: Any?, type: Int) {
        L.i(TAG, "type:$type data:$data")
    }
}
