/*
 * Shows the "pir_alarm_interval" enum data point as a seek bar with a title, limited to the steps
 * that the device schema allows. Each schema range entry is a numeric string used as an index into
 * rangeValueList, so the entry "2" becomes the label "30s". getDisplayableItemClassType reads the
 * current value and filters the schema range down to entries that have labels. It then places the
 * slider at the current value's label within that filtered list. onOperate is empty, so this class
 * only displays the setting and sends nothing to the device.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem
import com.tuya.smart.ipc.camera.ui.R

class FuncSelectAlarmInterval(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) :
    DpFunc(iSyteNoCamera) {

    companion object {
        const val ID = "FuncSelectAlarmInterval"
        /**
         * Labels are indexed by the enum value: entry "0" maps to "0s" and "3" maps to "60s".
         * Entries outside 0..3 have no label.
         */
        val rangeValueList = arrayOf("0s", "10s", "30s", "60s")
    }

    override fun getId(): String {
        return "FuncSelectAlarmInterval"
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_alarm_interval
    }

    override fun isSupport(): Boolean {
        return if (mISyteNoCamera == null) {
            false
        } else mISyteNoCamera.querySupportByDPCode("pir_alarm_interval")
    }

    override fun getCurrentValue(): Any? {
        // Read as a String. The result is null when the manager is null.
        return mISyteNoCamera?.queryValueByDPCode("pir_alarm_interval", String::class.java)
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {}

    override fun getDescribe(context: Context?): String? {
        // The title comes from the resource returned by getNameResId.
        return context!!.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()

        // When the value is null or prints as empty, nothing is shown, not even the spacer.
        if (currentValue == null || TextUtils.equals("", "" + currentValue)) {
            return list
        }

        try {
            list.add(SpaceItem())
            mISyteNoCamera?.let {
                val propertyBean = it.querySchemaPropertyByDPCode<EnumSchemaExBean>("pir_alarm_interval",
                        EnumSchemaExBean::class.java)
                propertyBean?.range?.let {
                    val itemValueList = mutableListOf<String>()
                    it.forEach { range ->
                        if (rangeValueList.size > range.toInt() && range.toInt() >= 0) {
                            itemValueList.add(rangeValueList[range.toInt()])
                        } else return@forEach
                    }
                    if (itemValueList.isNotEmpty()) {
                        // Example: range ["1","3"] gives ["10s","60s"], and a current value of "3"
                        // maps to "60s", which is index 1. A label missing from the filtered list
                        // gives -1.
                        val currentIndex = itemValueList.indexOf(rangeValueList[Integer.parseInt(java.lang.String.valueOf(currentValue))])
                        val titleItem = DelegateUtil.generateSeekBarWithTitleItem(id, getDescribe(context), currentIndex)
                        // max is the last index, so each slider step maps to exactly one entry of
                        // values.
                        titleItem.max = itemValueList.size - 1
                        titleItem.values = itemValueList
                        list.add(titleItem)
                    }
                }
            }
            return list
        } catch (e: Exception) {
            // The exception is printed and the partly built list is returned.
            e.printStackTrace()
        }
        return list
    }


}
