/*
 * Shows the device's "record_switch" data point as a single on/off row in a settings list and
 * publishes the toggled state back to the device. getDisplayableItemClassType builds a spacer
 * followed by a switch item whose starting state is read from mISyteNoCamera.isSDCardRecordSwitch.
 * onOperate sends the new boolean and reports the outcome to the caller's Handler as empty
 * messages. isSupport shows the row only when the device reports support for the data point.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem
import com.tuya.smart.ipc.camera.ui.R

/**
 * sd 卡录制开关
 */
class FuncSDCardRecordSwitch(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) :
    DpFunc(iSyteNoCamera) {

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        list.add(SpaceItem())
        var item =
            DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE,
                mISyteNoCamera.isSDCardRecordSwitch)
        list.add(item)
        return list
    }

    override fun getId(): String {
        return "FuncSDCardRecordSwitch"
    }

    override fun getNameResId(): Int {
        // No name resource is used; the row title comes from getDescribe instead.
        return 0
    }

    override fun getDescribe(context: Context?): String {
        return context!!.getString(R.string.ipc_sdcard_record_switch)
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler?
    ) {
        // The id and type arguments are ignored; only status is sent, as the boolean value of
        // record_switch.
        mISyteNoCamera.publishDP("record_switch", status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Message 1203 is sent on success and on failure, then 1679 here or 1680 on
                // failure, so the receiver always gets one shared message and one that depends on
                // the outcome.
                handler!!.sendEmptyMessage(1203)
                handler.sendEmptyMessage(1679)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                handler!!.sendEmptyMessage(1203)
                handler.sendEmptyMessage(1680)
            }
        })
    }

    override fun isSupport(): Boolean {
        // A null manager reports the function as unsupported, with no query.
        return if (mISyteNoCamera == null) {
            false
        } else mISyteNoCamera.querySupportByDPCode("record_switch")
    }

    override fun getCurrentValue(): Any {
        // The switch state shown comes from isSDCardRecordSwitch, not from this value.
        return ""
    }

}
