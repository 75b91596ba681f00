package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel

/** How sensitive motion detection is (motion_sensitivity); a tap opens the choice. */
class FuncMotionMonitorSensitivity(camera: ITuyaMqttCameraDeviceManager?) :
    DpClickFunc(arrayOf("motion_sensitivity"), R.string.ipc_movement_event_sensitivity, MotionMonitorModel.MSG_GOTO_SENSITIVITY, camera)
