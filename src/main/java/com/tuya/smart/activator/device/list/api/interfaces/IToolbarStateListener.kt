/*
 * A one-method callback through which the host shows or hides its toolbar when the list asks it
 * to.
 */
package com.tuya.smart.activator.device.list.api.interfaces

/**
 * Told when the device list wants the entrance's toolbar shown or hidden (e.g. while searching).
 */
interface IToolbarStateListener {
    fun onToolbarVisible(visible: Boolean)
}
