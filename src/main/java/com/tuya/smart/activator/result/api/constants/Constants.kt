/*
 * These are the Bundle keys that failure reports use. The strings mix upper and lower case, so
 * code that reads the Bundle must use these constants rather than retyping the names.
 */
package com.tuya.smart.activator.result.api.constants

object Constants {
    const val CONFIG_WAY = "CONFIG_WAY"
    const val CONFIG_FAILURE_MSG = "config_failure_msg"
    const val CONFIG_FAILURE_PID = "config_failure_pid"
    const val CONFIG_BLE_WIFI_OR_AP_ERROR_CODE = "BLE_WIFI_OR_AP_ERROR_CODE"
    const val CONFIG_DEVICE_NAME = "config_device_name"
}
