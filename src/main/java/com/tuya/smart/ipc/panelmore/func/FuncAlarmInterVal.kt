package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** The least time between two alarms (motion_interval); a tap sends clickMsg. */
class FuncAlarmInterVal(clickMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpClickFunc(arrayOf("motion_interval"), R.string.ipc_settings_alarm_interval, clickMsg, camera)
