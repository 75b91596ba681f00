/*
 * A CameraSettingListActivity that gets its rows and tap handling from FuncSingleRecordingTime.
 * The base class creates the camera from the device id in the Intent. The companion factory stores
 * that id under the shared EXTRA_DEV_ID key.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.panelmore.func.FuncSingleRecordingTime

/** Chooses how long the car camera records when parked (recording_time). */
class CameraParkingRecordModeActivity : CameraSettingListActivity() {
    companion object {
        @JvmStatic
        fun getCameraParkingRecordModeActivityIntent(devId: String?, context: Context): Intent =
            Intent(context, CameraParkingRecordModeActivity::class.java).putExtra(EXTRA_DEV_ID, devId)
    }

    override fun createFunc(camera: ITuyaMqttCameraDeviceManager): ICameraFunc = FuncSingleRecordingTime(camera)
}
