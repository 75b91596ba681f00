/*
 * Two callbacks, a confirm with an optional payload and a cancel, each returning a Boolean.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog

/**
 * The footer's buttons of the icon style dialog; true closes the dialog.
 */
interface SceneBooleanConfirmAndCancelListener {
    fun onConfirm(data: Any?): Boolean

    fun onCancel(): Boolean
}
