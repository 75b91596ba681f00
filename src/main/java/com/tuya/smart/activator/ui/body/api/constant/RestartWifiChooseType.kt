/*
 * Reason handed through openWifiPage to WifiChooseActivity.actionRestart.
 */
package com.tuya.smart.activator.ui.body.api.constant

/**
 * Why the Wi-Fi page opens again: a retry, a wrong password, or a switch to the other Wi-Fi mode.
 */
enum class RestartWifiChooseType {
    RETRY,
    PASSWORD_ERROR,
    SWITCH
}
