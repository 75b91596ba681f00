package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Pets set off motion alarms or not (pet_detection). */
class FuncPetFliter(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("pet_detection", R.string.ipc_pet_detection, succMsg, failMsg, camera)
