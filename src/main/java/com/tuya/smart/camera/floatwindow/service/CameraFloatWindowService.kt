/*
 * Exposes the float window to other modules through the abstract service type. Both calls forward
 * to FloatWindowManager, so its one-window rules apply here too.
 */
package com.tuya.smart.camera.floatwindow.service

import android.app.Activity

import com.tuya.smart.camera.floatwindow.utils.FloatWindowManager
import com.tuya.smart.ipc.panel.api.AbsCameraFloatWindowService

/** The camera float window service, over FloatWindowManager. */
class CameraFloatWindowService : AbsCameraFloatWindowService() {

    override fun showFloatWindow(activity: Activity, devId: String): Boolean =
        FloatWindowManager.show(activity, devId)

    override fun closeFloatWindow() {
        FloatWindowManager.close()
    }
}
