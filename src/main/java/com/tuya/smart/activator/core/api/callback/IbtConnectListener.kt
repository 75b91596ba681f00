/*
 * The code and the message passed to error may be null.
 */
package com.tuya.smart.activator.core.api.callback

/**
 * The end of bonding the phone to a device's classic Bluetooth: success, or an error.
 */
interface IbtConnectListener {
    fun success()

    fun error(code: String?, msg: String?)
}
