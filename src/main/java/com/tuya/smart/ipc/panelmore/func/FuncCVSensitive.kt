/*
 * Provides the motion event sensitivity entry as one clickable row, supported only when the camera
 * reports the ipc_cv_sensitive DP code. The row's id is the TAG constant. A click only posts
 * message 1689 on the caller's Handler; this class publishes no DP value itself.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler

import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.ipc.camera.ui.R

class FuncCVSensitive constructor(iSyteNoCamera: ITuyaMqttCameraDeviceManager) :
    DpFunc(iSyteNoCamera) {
    override fun getId(): String {
        return TAG
    }

    /**
     * There is no name resource; the row title comes from getDescribe instead.
     */
    override fun getNameResId(): Int {
        return 0
    }

    /**
     * A null context yields an empty string, so the row is still built with a blank title.
     */
    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_movement_event_sensitivity) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {

        val list = mutableListOf<IDisplayableItem<Any>>()

        // The unchecked cast to IDisplayableItem<Any> is needed to satisfy this override's return
        // type.
        val item = DelegateUtil.generateCheckClickItem(
            id,
            getDescribe(context),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        ) as IDisplayableItem<Any>


        list.add(item)

        return list
    }

    override fun isSupport(): Boolean {
        return mISyteNoCamera?.querySupportByDPCode("ipc_cv_sensitive") == true
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Nothing happens for a null handler or for any operate type other than CLICK.
        handler?.run {
            if (type === ICameraFunc.OPERATE_TYPE.CLICK) {
                // opens the sensitivity selection
                sendEmptyMessage(1689)
            }
        }

    }

    /**
     * Always returns an empty string, since this row carries no selectable value of its own.
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    companion object {
        const val TAG = "FuncCVSensitive"
    }
}
