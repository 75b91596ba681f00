package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel

/** Motion alarms also sound linked sirens (ipc_local_link). */
class FuncSirenLinkage(camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("ipc_local_link", R.string.ipc_siren_linkage, MotionMonitorModel.MSG_OPERATE_SUCC_UPDATE,
        MotionMonitorModel.MSG_OPERATE_FAIL_UPDATE, camera)
