package com.tuya.smart.ipc.panelmore.func

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel

/** Alarm when something crosses the drawn areas (ipc_polygon_switch / ipc_detection_area); a tap opens the areas. */
class FuncOutOffBounds(camera: ITuyaMqttCameraDeviceManager?) :
    DpClickFunc(arrayOf("ipc_polygon_switch", "ipc_detection_area"), R.string.ipc_out_off_bounds,
        MotionMonitorModel.MSG_OUT_OFF_BOUNDS_CLICK, camera)
