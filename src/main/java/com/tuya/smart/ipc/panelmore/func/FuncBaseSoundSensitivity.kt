package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** How sensitive sound detection is (decibel_sensitivity); a tap sends clickMsg. */
class FuncBaseSoundSensitivity(clickMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpClickFunc(arrayOf("decibel_sensitivity"), R.string.ipc_sound_sensitivity, clickMsg, camera)
