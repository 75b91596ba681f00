/*
 * Motion tracking is an ordinary boolean switch, but its support is checked on the pan-tilt
 * manager rather than on the camera's own data points.
 */
package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** A pan-tilt camera follows what moves (motion_tracking, on its pan-tilt part). */
class FuncMotionTracking(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("motion_tracking", R.string.ipc_motion_tracking, succMsg, failMsg, camera) {
    /**
     * False when there is no device manager, no pan-tilt manager, or no motion_tracking point on
     * it.
     */
    override fun isSupport(): Boolean = mISyteNoCamera?.getPTZManager()?.querySupportByDPCode("motion_tracking") == true
}
