package com.tuya.smart.ipc.ap.bean

/**
 * A camera's hotspot (AP) state: whether it is in AP mode (isAp 1), whether AP is on, its name and
 * password, its status (2 running, 3 stopped) and the camera's error code for the last switch.
 */
class APBean {
    var isAp: Int = 0
    var apEnable: Int = 0
    var apssid: String? = null
    var appwd: String? = null
    var apStatus: Int = 0
    var errcode: Int = 0
}
