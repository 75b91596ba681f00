/*
 * Callback for a newly added device; the id may be null.
 */
package com.tuya.smart.homepage.presenter

/**
 * Told that a device was added (its id, or null).
 */
interface IDeviceAdd {
    fun onDeviceAdd(devId: String?)
}
