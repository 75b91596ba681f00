package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Only people set off motion alarms (humanoid_filter). */
class FuncHumanFliter(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("humanoid_filter", R.string.ipc_human_filter, succMsg, failMsg, camera)
