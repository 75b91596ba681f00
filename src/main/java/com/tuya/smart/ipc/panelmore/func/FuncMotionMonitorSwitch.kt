package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Motion detection on or off (motion_switch). */
class FuncMotionMonitorSwitch(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("motion_switch", R.string.ipc_motion_detect_switch, succMsg, failMsg, camera)
