/*
 * Adds the privacy zone entry to the camera settings list as one clickable row. The row appears
 * only when the camera reports the ipc_privacy_zone DP code. Unlike its sibling entries,
 * dynamicTypeName is declared nullable here, though it always returns a fixed string.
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

class FuncBasePrivacyZone constructor(
    val mMsgClick: Int,
    val mTuyaCamera: ITuyaMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    /**
     * Returns false both when mTuyaCamera is null and when the device lacks ipc_privacy_zone.
     */
    override fun isSupport() = mTuyaCamera?.querySupportByDPCode("ipc_privacy_zone") == true

    override fun getNameResId() = R.string.ipc_privacy_zone_set

    override fun dynamicTypeName(): String? {
        return "CameraSetting_privacyZone"
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val displayableItems = mutableListOf<IDisplayableItem<*>>()
        // Uses the ipc_privacy_zone_set string as the title, with an empty subtitle and no check
        // status.
        val item = DelegateUtil.generateCheckClickItem(
            id, context.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,
            true
        )

        displayableItems.add(item)

        return displayableItems

    }
}
