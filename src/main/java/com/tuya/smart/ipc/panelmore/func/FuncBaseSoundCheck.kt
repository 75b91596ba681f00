package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Sound detection on or off (decibel_switch). */
class FuncBaseSoundCheck(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("decibel_switch", R.string.ipc_sound_detect_switch, succMsg, failMsg, camera)
