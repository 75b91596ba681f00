/*
 * Mutable bean whose defaults are a null name, signal 0 and not connected.
 */
package com.tuya.smart.camera.wifiswitch.bean

/** A Wi-Fi network a camera sees: its name, signal (0..100) and whether the camera uses it. */
class WifiValueBean {
    var ssid: String? = null
    var signal: Int = 0
    var isConnected: Boolean = false
}
