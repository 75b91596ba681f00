package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel

/** Motion detection only in a chosen part of the picture (motion_area_switch). */
class FuncDesignatedScreenswitch(camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("motion_area_switch", R.string.ipc_designated_screen, MotionMonitorModel.MSG_MOTION_SCREEN_SETTING_SUCC,
        MotionMonitorModel.MSG_OPERATE_FAIL, camera)
