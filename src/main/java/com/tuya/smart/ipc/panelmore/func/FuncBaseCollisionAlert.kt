/*
 * Adds the collision alert entry to the camera settings list as one clickable row. The row appears
 * only when the device reports the ipc_collision_alert DP code. mMsgClick goes unchanged to
 * DevFunc.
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

class FuncBaseCollisionAlert constructor(
    val mMsgClick: Int,
    val mTuyaCamera: ITuyaMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    /**
     * Yields false when mTuyaCamera is null, because the safe call gives null and null == true is
     * false.
     */
    override fun isSupport() = mTuyaCamera?.querySupportByDPCode("ipc_collision_alert") == true

    override fun getNameResId() = R.string.ipc_collision_alarm

    override fun dynamicTypeName(): String {
        return "CameraSetting_collision_alert"
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val items = mutableListOf<IDisplayableItem<*>>()

        // The title is the localized name resource, with an empty subtitle, the MIDDLE position
        // and check status NONE; the list always holds exactly this one row.
        val model = DelegateUtil.generateCheckClickItem(
            id, context.getString(nameResId), "", NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE, true
        )

        items.add(model)
        return items;
    }


}
