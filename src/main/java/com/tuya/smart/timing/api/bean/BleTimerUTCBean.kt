package com.tuya.smart.timing.api.bean

/**
 * A Bluetooth device's timers as the cloud gives them for the device to keep: times in UTC.
 */
class BleTimerUTCBean {
    var timers: List<UTCTimer>? = null

    class UTCTimer {
        var timerId: String? = null

        /** "HH:mm" in UTC */
        var time: String? = null

        /** one 0/1 flag per weekday (UTC), Sunday first; "0000000" runs once */
        var loops: String? = null

        /** JSON of the data points to set, e.g. {"1":true} */
        var dps: String? = null

        /** 1 on, 0 off */
        var status: Int = 0
    }
}
