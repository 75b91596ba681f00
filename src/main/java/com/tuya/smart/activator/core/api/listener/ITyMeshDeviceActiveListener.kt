/*
 * Extends the plain listener, so mesh runs still get every per-device event.
 */
package com.tuya.smart.activator.core.api.listener

/**
 * A mesh activation also reports the end of the whole run.
 */
interface ITyMeshDeviceActiveListener : ITyDeviceActiveListener {
    fun onFinish()
}
