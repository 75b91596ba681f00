package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Crying detection on or off (cry_detection_switch). */
class FuncCrySoundSwitch(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("cry_detection_switch", R.string.ipc_cry_detection, succMsg, failMsg, camera)
