/*
 * Adds the single recording duration entry to the camera settings list as one clickable row, keyed
 * by CameraSetting_recording_time. The row is offered only when the camera reports the
 * recording_time DP code.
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

/**
 *<p>单次录像时长</p>
 */
class FuncBaseRecordingTime constructor(
    val mMsgClick: Int,
    val mTuyaCamera: ITuyaMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    /**
     * Unlike the other entries, the DP code checked here carries no ipc_ prefix; a null
     * mTuyaCamera always gives false.
     */
    override fun isSupport() = mTuyaCamera?.querySupportByDPCode("recording_time") == true

    override fun getNameResId() = R.string.ipc_single_recording_time

    override fun dynamicTypeName(): String {
        return "CameraSetting_recording_time"
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val items = mutableListOf<IDisplayableItem<*>>()

        // The single row takes its title from ipc_single_recording_time, with an empty subtitle,
        // the MIDDLE position and check status NONE.
        val model = DelegateUtil.generateCheckClickItem(
            id,
            context.getString(nameResId),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        )

        items.add(model)
        return items;
    }
}
