package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** Face detection on or off (ipc_face_detection). */
class FuncFaceDetection(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("ipc_face_detection", R.string.ipc_face_detection, succMsg, failMsg, camera)
