package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** The hours the camera itself watches for motion (motion_timer_setting); a tap sends clickMsg. */
class FuncLocalOpenTime(clickMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpClickFunc(arrayOf("motion_timer_setting"), R.string.ipc_local_open_time, clickMsg, camera)
