/*
 * Supplies the alarm-interval row of the motion monitor settings. The "pir_alarm_interval" value
 * arrives as a numeric string and is used as an index into FuncSelectAlarmInterval.rangeValueList
 * to pick the subtitle. isSupport decides visibility from three data points. A click only posts
 * MSG_ALARM_INTERVAL to the handler, which leaves the response to whoever owns that handler.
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
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel

class FuncMotionMonitorAlarmInterval(iSyteNoCamera: ITuyaMqttCameraDeviceManager) : DpFunc(iSyteNoCamera) {
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_alarm_interval_set) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = ArrayList<IDisplayableItem<Any>>()
        // With a null manager or no stored value the block is skipped and the returned list is
        // empty, so no row appears.
        mISyteNoCamera?.queryValueByDPCode("pir_alarm_interval", String::class.java)?.let {
            val size = FuncSelectAlarmInterval.rangeValueList.size
            var pos: String = ""
            // Only indexes from 0 to size - 1 pick a label; any index at or above the list size
            // leaves the subtitle empty while the row still shows.
            if (it.toInt() in 0..(size - 1)) {
                pos = FuncSelectAlarmInterval.rangeValueList[it.toInt()]
            }
            val item = DelegateUtil.generateCheckClickItem(id, getDescribe(context), pos, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
            list.add(item)
        }
        return list
    }

    override fun getId(): String {
        return "FuncMotionMonitorAlarmInterval"
    }

    override fun dynamicTypeName(): String {
        return "cameraSettingMonitor_monitorAlarmIntervalItem"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        var isSupport: Boolean = false
        mISyteNoCamera?.let {
            // If the device has "ipc_alarm_ind" or lacks "motion_switch", support rests only on
            // "pir_alarm_interval". Otherwise the row also needs motion_switch to be true now; for
            // example, with motion_switch supported but off and no ipc_alarm_ind, the row is
            // hidden.
            isSupport = if (it.querySupportByDPCode("ipc_alarm_ind") || !it.querySupportByDPCode("motion_switch")) {
                it.querySupportByDPCode("pir_alarm_interval")
            } else {
                it.queryValueByDPCode("motion_switch", Boolean::class.java) == true && it.querySupportByDPCode("pir_alarm_interval")
            }
        }
        return isSupport
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Operate types other than CLICK are ignored, and the status argument is unused.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(MotionMonitorModel.MSG_ALARM_INTERVAL)
        }
    }
}
