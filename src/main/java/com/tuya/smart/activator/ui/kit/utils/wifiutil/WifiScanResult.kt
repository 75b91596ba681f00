package com.tuya.smart.activator.ui.kit.utils.wifiutil

/**
 * A Wi-Fi network the phone sees: its name, band, signal level (0 to 3) and whether it is open.
 */
open class WifiScanResult(
    val ssid: String,
    val frequency: String,
    val rssiLevel: Int,
    val isOpenWifi: Boolean
)
