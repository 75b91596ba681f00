/*
 * A CameraSettingListActivity whose single-choice rows come from FuncCVSensitiveCheck, built on
 * the camera that the base class creates. The companion builds the launch Intent, placing the
 * device id under EXTRA_DEV_ID, which the base class reads in onCreate.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.ipc.panelmore.func.FuncCVSensitiveCheck

/** Chooses how sensitive the car camera is to movement (ipc_cv_sensitive). */
class CameraCVSensitiveActivity : CameraSettingListActivity() {
    companion object {
        @JvmStatic
        fun getCameraCVSensitiveActivityIntent(devId: String?, context: Context): Intent =
            Intent(context, CameraCVSensitiveActivity::class.java).putExtra(EXTRA_DEV_ID, devId)
    }

    override fun createFunc(camera: ITuyaMqttCameraDeviceManager): ICameraFunc = FuncCVSensitiveCheck(camera)
}
