/*
 * Switches the result page's toolbar button between its complete and skip titles.
 */
package com.tuya.smart.activator.result.api.interfaces

/**
 * The result page's toolbar button: "complete" once the user may leave, "skip" while devices
 * still need more from a guest.
 */
interface IToolbarStateListener {
    fun showCompleteTitle()

    fun showSkipTitle()
}
