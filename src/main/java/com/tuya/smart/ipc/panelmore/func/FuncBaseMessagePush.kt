/*
 * Adds the message push setting entry to the camera settings list as one clickable row. The row
 * appears only when the camera reports the ipc_message_set DP code. mMsgClick goes straight to
 * DevFunc and is not stored here.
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

class FuncBaseMessagePush constructor(
    mMsgClick: Int,
    private val mTuyaCamera: ITuyaMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    /**
     * A null mTuyaCamera makes the safe call null, so the comparison with true returns false and
     * the row is hidden.
     */
    override fun isSupport() = mTuyaCamera?.querySupportByDPCode("ipc_message_set") == true

    override fun getNameResId() = R.string.ipc_message_push_setting

    override fun dynamicTypeName(): String {
        return "CameraSetting_notification"
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val displayableItems = mutableListOf<IDisplayableItem<*>>()
        // Builds the single row from the string behind getNameResId, with an empty subtitle, the
        // MIDDLE position and no check status, so the returned list never holds more than this
        // row.
        val item = DelegateUtil.generateCheckClickItem(
            id, context.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE, true
        )
        displayableItems.add(item)

        return displayableItems
    }
}
