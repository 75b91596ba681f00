/*
 * A one-method callback for the toolbar divider. The list passes true while it can still scroll
 * up.
 */
package com.tuya.smart.activator.device.list.api.interfaces

/**
 * Told whether the line under the entrance's toolbar shows (the list scrolled under it).
 */
interface IToolbarLineStateListener {
    fun onLineVisible(visible: Boolean)
}
