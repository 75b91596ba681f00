/*
 * All three parameters are non-null, so a source without a number must still pass a string.
 */
package com.tuya.smart.messagepush.listener

import com.tuya.smart.messagepush.impl.AppPackage

/**
 * Told what the phone received: its text, where it came from and, for calls and messages, the
 * number.
 */
interface ResultListener {
    fun onResult(content: String, appPackage: AppPackage, phone: String)
}
