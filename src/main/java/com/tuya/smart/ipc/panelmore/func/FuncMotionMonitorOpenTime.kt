/*
 * The cloud-timer entry is a click setting that needs two things to show: the page's
 * showCloudTimer flag and the camera's support for motion_timer_switch.
 */
package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/**
 * The cloud timer of motion detection (motion_timer_switch): shown when the cloud offers it
 * (showCloudTimer, also set later); a tap sends clickMsg.
 */
class FuncMotionMonitorOpenTime(
    succMsg: Int,
    failMsg: Int,
    camera: ITuyaMqttCameraDeviceManager?,
    clickMsg: Int,
    private var showCloudTimer: Boolean
) : DpClickFunc(arrayOf("motion_timer_switch"), R.string.ipc_cloud_timer, clickMsg, camera) {

    /**
     * Lets the page change visibility after the feature is built; the next support check uses the
     * new value.
     */
    fun setSupport(support: Boolean) {
        showCloudTimer = support
    }

    /**
     * Both must hold: with showCloudTimer true but no motion_timer_switch point on the camera, the
     * row stays hidden.
     */
    override fun isSupport(): Boolean = showCloudTimer && super.isSupport()
}
