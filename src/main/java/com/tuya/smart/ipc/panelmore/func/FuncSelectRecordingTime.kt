/*
 * Shows the "ipc_recording_time" enum data point as a seek bar with a title, offering only the
 * durations that both the device schema and rangeValueList cover. Schema range entries are numeric
 * strings that index rangeValueList, so "3" is shown as "45s". getDisplayableItemClassType checks
 * that a current value exists, builds the filtered label list and places the slider on the current
 * value's label. isSupport decides whether the row is offered at all. onOperate is empty, so no
 * value is written from here.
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

class FuncSelectRecordingTime(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) :
    DpFunc(iSyteNoCamera) {

    companion object {
        const val ID: String = "FuncSelectRecordingTime"
        /**
         * Labels by enum value, from index 0 ("15s") to 6 ("120s"). Any other index has no label.
         */
        val rangeValueList = arrayOf("15s", "20s", "30s", "45s", "60s", "90s", "120s")
    }

    override fun getCurrentValue(): Any? {
        // This is null when the manager is null, and otherwise the value is read as a String.
        return mISyteNoCamera?.queryValueByDPCode("ipc_recording_time", String::class.java)
    }

    override fun getDescribe(context: Context?): String? {
        return context!!.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()

        // An empty list is returned, with no spacer, when there is no usable current value.
        if (currentValue == null || TextUtils.equals("", "" + currentValue)) {
            return list
        }
        try {
            list.add(SpaceItem())
            mISyteNoCamera?.let {
                val propertyBean = it.querySchemaPropertyByDPCode("ipc_recording_time",
                        EnumSchemaExBean::class.java)
                propertyBean?.range?.let {
                    val itemValueList = mutableListOf<String>()
                    it.forEach { range ->
                        if (rangeValueList.size > range.toInt() && range.toInt() >= 0) {
                            itemValueList.add(rangeValueList[range.toInt()])
                        } else return@forEach
                    }

                    // Example: range ["0","2","6"] gives ["15s","30s","120s"], and a current value
                    // "6" ("120s") lands at index 2. If the value's label was filtered out, the
                    // index is -1.
                    if (itemValueList.isNotEmpty()) {

                        // Get the mapping value of the current selected range
                        val currentIndex = itemValueList.indexOf(rangeValueList[Integer.parseInt(java.lang.String.valueOf(currentValue))])

                        val titleItem = DelegateUtil.generateSeekBarWithTitleItem(id, getDescribe(context), currentIndex)
                        // max equals the last index, so the slider has one step per entry in
                        // values.
                        titleItem.max = itemValueList.size - 1
                        titleItem.values = itemValueList
                        list.add(titleItem)
                    }
                }
            }
            return list
        } catch (e: Exception) {
            // After a failure the list may hold only the spacer, or be otherwise incomplete, when
            // it is returned.
            e.printStackTrace()
        }
        return list
    }


    override fun getNameResId(): Int {
        return R.string.ipc_recording_duration_set
    }


    override fun isSupport(): Boolean {
        // If there is no manager, the result is false.
        if (mISyteNoCamera != null) {
            return mISyteNoCamera.querySupportByDPCode("ipc_recording_time")
        }
        return false
    }

    override fun getId(): String {
        return ID
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {}

}
