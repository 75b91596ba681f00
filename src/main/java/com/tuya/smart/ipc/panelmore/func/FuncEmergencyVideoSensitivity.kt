/*
 * Builds one settings row for the "video_sensitivity" data point and reports whether the device
 * supports that point. getDisplayableItemClassType calls getDescribe to fill the row's subtitle
 * with a localized level label. Both read the camera manager at call time, so the row shows
 * whatever value the manager holds when the list is built.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context

import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.ipc.camera.ui.R

class FuncEmergencyVideoSensitivity(mMsgClick: Int, private val mTuyaCamera: ITuyaMqttCameraDeviceManager?) : DevFunc(mMsgClick) {
    fun getDescribe(context: Context): String? {
        // The stored integer is used directly as an index into this array: 0 is low, 1 mid, 2 high
        // and 3 off.
        val intArray = intArrayOf(R.string.ipc_settings_status_low, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_high, R.string.ipc_settings_status_off)
        val settings = mTuyaCamera?.queryValueByDPCode("video_sensitivity", Int::class.java)
        // A null manager, a missing value or an out-of-range value such as -1 or 4 all give an
        // empty subtitle instead of an index error.
        return if (settings == null || settings < 0 || settings >= intArray.size) "" else context.getString(intArray[settings])
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        val item = DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
        list.add(item)
        return list
    }

    override fun getNameResId(): Int {
        return R.string.emergency_video_sensor_sensitivity
    }

    override fun dynamicTypeName(): String {
        return "cameraSetting_emergencyVideoSensitivity"
    }

    override fun isSupport(): Boolean {
        // A null manager means unsupported; the private val lets the null check smart-cast for the
        // second call.
        return mTuyaCamera != null && mTuyaCamera.querySupportByDPCode("video_sensitivity")
    }
}
