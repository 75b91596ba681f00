/*
 * A single callback; what follows the close is up to the implementer.
 */
package com.tuya.smart.homepage.common.block.inner

/**
 * Told that the device panel opened after a device was added has closed.
 */
internal interface OnPanelClose {
    fun onPanelClose()
}
