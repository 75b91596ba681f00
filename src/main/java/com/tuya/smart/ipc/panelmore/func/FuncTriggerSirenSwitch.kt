package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R

/** An alarm sounds the siren (ipc_auto_siren). */
class FuncTriggerSirenSwitch(succMsg: Int, failMsg: Int, camera: ITuyaMqttCameraDeviceManager?) :
    DpSwitchFunc("ipc_auto_siren", R.string.ipc_trigger_siren, succMsg, failMsg, camera)
