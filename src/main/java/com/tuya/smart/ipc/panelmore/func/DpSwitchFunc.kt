/*
 * Base for every on/off setting tied to one boolean data point. Support and the current value are
 * read from the device manager by dpCode, and the row is built as a middle switch item. A SWITCH
 * operation publishes the new state and then sends succMsg or failMsg to the handler given to that
 * call. With no manager, the setting reports unsupported and off, and switching does nothing.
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

/**
 * An on/off setting on a boolean data point: switching it sets the point and sends succMsg or
 * failMsg to the handler.
 */
abstract class DpSwitchFunc(
    private val dpCode: String,
    private val nameRes: Int,
    private val succMsg: Int,
    private val failMsg: Int,
    camera: ITuyaMqttCameraDeviceManager?
) : DpFunc(camera) {

    /**
     * The class's simple name, such as "FuncMotionMonitorSwitch", so each subclass has its own id;
     * FuncListModel.findFunc matches row ids against it.
     */
    override fun getId(): String = javaClass.simpleName

    override fun getNameResId(): Int = nameRes

    /**
     * Comparing with == true turns a null manager or a null answer into false.
     */
    override fun isSupport(): Boolean = mISyteNoCamera?.querySupportByDPCode(dpCode) == true

    /**
     * True only when the point's value is exactly true; a missing or null value reads as off.
     */
    override fun getCurrentValue(): Any = mISyteNoCamera?.queryValueByDPCode(dpCode, Boolean::class.java) == true

    /**
     * The row is marked notSynchronized while the manager reports the point not yet synchronized,
     * and it is shown with the current value.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        mutableListOf<IDisplayableItem<*>>(DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.MIDDLE,
            currentValue == true).apply { notSynchronized = mISyteNoCamera?.isNotDPSynchronized(dpCode) == true })

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler?) {
        // Clicks and other operation types are ignored; only a switch change publishes.
        if (type != ICameraFunc.OPERATE_TYPE.SWITCH) return
        // Publishes status as the point's new value. With no manager or no handler, nothing is
        // sent and the page gets no message.
        mISyteNoCamera?.publishDP(dpCode, status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(succMsg)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                handler?.sendEmptyMessage(failMsg)
            }
        })
    }
}
