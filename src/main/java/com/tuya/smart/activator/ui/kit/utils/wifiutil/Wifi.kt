/*
 * Reads the phone's current Wi-Fi name through WifiManager and opens the system Wi-Fi settings,
 * both from the SDK's application context.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import com.tuya.smart.sdk.TuyaSdk

/**
 * The Wi-Fi the phone is on.
 */
object Wifi {

    /** the network's name without quotes, or "" when none is known */
    fun getCurrentSsid(): String {
        val wifi = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // No Wi-Fi service or no connection info gives "".
        val ssid = wifi?.connectionInfo?.ssid ?: return ""
        if (ssid == WifiManager.UNKNOWN_SSID || ssid == "<unknown ssid>") {
            return ""
        }
        // The system reports UTF-8 names in quotes, so "\"Home\"" becomes "Home". Only one quote
        // at each end is removed.
        return ssid.removePrefix("\"").removeSuffix("\"")
    }

    fun openWifiSetting() {
        // The settings screen is started from the application context, which needs the new-task
        // flag.
        TuyaSdk.getApplication().startActivity(
            Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
