/*
 * Emitted by the condition view model; the detail activity answers a CalTypePir by opening the
 * duration picker.
 */
package com.tuya.smart.scene.device.datapoint

/**
 * Where a datapoint option with a calculation leads: for a duration (calType "duration"), the page
 * that picks how long the option must hold.
 */
sealed class CalTypeNav {
    data class CalTypePir(val datapointKey: String) : CalTypeNav()
}
