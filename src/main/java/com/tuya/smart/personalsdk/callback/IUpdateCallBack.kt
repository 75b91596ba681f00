/*
 * Receives the result of an app update check; version may be null.
 */
package com.tuya.smart.personalsdk.callback

/**
 * Told whether a newer version of the app is out, and which.
 */
interface IUpdateCallBack {
    fun onUpdateChecked(hasNewVersion: Boolean, version: String?)
}
