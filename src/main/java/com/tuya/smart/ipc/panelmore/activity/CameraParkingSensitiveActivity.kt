/*
 * A CameraSettingListActivity whose feature is written inline as an anonymous DpFunc over the
 * video_sensitivity data point. The camera's enum schema lists the allowed values, and each known
 * value becomes one check row, ticked when it equals the current value. Row ids are the feature id
 * followed by the value. A tap strips the prefix, publishes the raw value, and answers the base
 * class handler with 1203 or 1680.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.func.DpFunc

/** Chooses how sensitive the parked car camera's video trigger is (video_sensitivity). */
class CameraParkingSensitiveActivity : CameraSettingListActivity() {
    companion object {
        @JvmStatic
        fun getCameraParkingSensitiveActivityIntent(devId: String?, context: Context): Intent =
            Intent(context, CameraParkingSensitiveActivity::class.java).putExtra(EXTRA_DEV_ID, devId)
    }

    override fun createFunc(camera: ITuyaMqttCameraDeviceManager): ICameraFunc = object : DpFunc(camera) {
        // Only these four values get a row; any schema value outside this map is dropped by the
        // filter below.
        private val names = mapOf("0" to R.string.ipc_settings_status_off, "1" to R.string.ipc_settings_status_low,
            "2" to R.string.ipc_settings_status_mid, "3" to R.string.ipc_settings_status_high)

        // Also serves as the row id prefix: value "2" becomes row id "ParkingSensitive2", which
        // onOperate strips back to "2".
        override fun getId(): String = "ParkingSensitive"

        override fun getNameResId(): Int = R.string.emergency_video_sensor_sensitivity

        // A null camera yields false through the == true comparison, so the feature reports itself
        // unsupported.
        override fun isSupport(): Boolean = mISyteNoCamera?.querySupportByDPCode("video_sensitivity") == true

        // Read as a String so it compares directly with the schema's range strings when rows are
        // ticked.
        override fun getCurrentValue(): Any? = mISyteNoCamera?.queryValueByDPCode("video_sensitivity", String::class.java)

        override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
            // A missing camera or schema gives null, which is treated as an empty list, so no rows
            // appear.
            val range = mISyteNoCamera?.querySchemaPropertyByDPCode("video_sensitivity", EnumSchemaExBean::class.java)?.range
            return (range ?: emptyList()).filter { names.containsKey(it) }.map {
                // getValue cannot throw here, because the filter kept only mapped keys; a row is
                // ticked when its value equals currentValue.
                DelegateUtil.generateCheckItem(id + it, context.getString(names.getValue(it)), NormaItem.LOCATE.MIDDLE,
                    it == currentValue) as IDisplayableItem<*>
            }.toMutableList()
        }

        override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler?) {
            // The type and status arguments are ignored, so any tap on a row publishes that row's
            // value.
            mISyteNoCamera?.publishDP("video_sensitivity", id.removePrefix(getId()), object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // 1203 makes the base handler toast success, set RESULT_OK and finish; 1680
                    // only shows the failure toast.
                    handler?.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    handler?.sendEmptyMessage(1680)
                }
            })
        }
    }
}
