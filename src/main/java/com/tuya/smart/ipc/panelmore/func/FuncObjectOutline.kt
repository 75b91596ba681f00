package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Outlines of moving objects in the picture (ipc_object_outline). */
class FuncObjectOutline(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?, val devId: String?) :
    DpSwitchFunc("ipc_object_outline", R.string.ipc_object_outline, succMsg, failMsg, camera)
