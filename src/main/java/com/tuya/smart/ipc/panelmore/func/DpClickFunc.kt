/*
 * Base for settings shown as one tappable row that leads elsewhere. The row appears when the
 * camera supports any of the listed data points, and its trailing text is the value of the first
 * supported one. Subclasses pass only the codes, a title and a message code. A CLICK tap forwards
 * that message code to the page's handler.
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

/**
 * A setting that opens its own page: shown when the camera has one of the data points, with the
 * point's value at the end; a tap sends clickMsg to the handler.
 */
abstract class DpClickFunc(
    private val dpCodes: Array<String>,
    private val nameRes: Int,
    private val clickMsg: Int,
    camera: ITuyaMqttCameraDeviceManager?
) : DpFunc(camera) {

    /**
     * The id is the runtime subclass name, so each subclass gets a distinct id without overriding
     * this.
     */
    override fun getId(): String = javaClass.simpleName

    override fun getNameResId(): Int = nameRes

    override fun isSupport(): Boolean = dpCodes.any { mISyteNoCamera?.querySupportByDPCode(it) == true }

    /**
     * Order in dpCodes decides whose value is shown: the first code the camera supports wins, and
     * if none is supported the value is null.
     */
    override fun getCurrentValue(): Any? =
        dpCodes.firstOrNull { mISyteNoCamera?.querySupportByDPCode(it) == true }
            ?.let { mISyteNoCamera?.queryValueByDPCode(it, String::class.java) }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        mutableListOf<IDisplayableItem<*>>(DelegateUtil.generateCheckClickItem(id, getDescribe(context), currentValue?.toString() ?: "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true))

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler?) {
        // Other operation types are ignored, so a CHECK operation sends nothing.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(clickMsg)
        }
    }
}
