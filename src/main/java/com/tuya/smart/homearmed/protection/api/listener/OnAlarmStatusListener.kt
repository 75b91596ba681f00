/*
 * Result of an alarm check: a nullable flag, or an error code and message.
 */
package com.tuya.smart.homearmed.protection.api.listener

/**
 * Told whether the home's security system is raising an alarm now.
 */
interface OnAlarmStatusListener {
    fun onSuccess(alarm: Boolean?)

    fun onError(errorCode: String?, errorMessage: String?)
}
