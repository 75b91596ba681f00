/*
 * Shows the "recording_time" enum data point as a list of check items and publishes the choice the
 * user taps. Each range entry "n" takes the label at position n-1 of the one-, two- and
 * three-minute strings, so "1" shows the one-minute text. Each item's id is getId with the raw
 * entry appended, and the item is checked when that entry equals getCurrentValue. onOperate
 * reverses this: it strips the getId prefix from the tapped id to get the entry back and publishes
 * it as a string. Only a successful publish notifies the handler.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem
import com.tuya.smart.ipc.camera.ui.R

/**
 * 单次录像时间
 */
class FuncSingleRecordingTime(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iSyteNoCamera) {

    override fun getId(): String {
        return "FuncSingleRecordingTime"
    }

    override fun getNameResId(): Int {
        // No name resource is used; getDescribe supplies the title directly.
        return 0
    }

    override fun getDescribe(context: Context?): String? {
        return context!!.getString(R.string.ipc_single_recording_time)
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<*>> {
        // Labels by position: index 0 is one minute and index 2 is three minutes. A null context
        // gives null labels.
        val singleVideoTimes = mutableListOf<String?>(
                context?.getString(R.string.ipc_time_1_minute),
                context?.getString(R.string.ipc_time_2_minutes),
                context?.getString(R.string.ipc_time_3_minutes)
        )
        val itemList = mutableListOf<IDisplayableItem<*>>()
        // A spacer comes first, even when no check items follow.
        itemList.add(SpaceItem())

        mISyteNoCamera?.let {
            val propertyBean =
                    it.querySchemaPropertyByDPCode("recording_time", EnumSchemaExBean::class.java)

            propertyBean?.range?.let {
                for (range in it) {
                    val time = range.toString()
                    try {
                        // Entries below 1 or above 3 are skipped. A non-numeric entry throws in
                        // parseInt and is caught for that entry alone, so the remaining entries
                        // are still handled.
                        if (singleVideoTimes.size > Integer.parseInt(range) - 1 && Integer.parseInt(range) - 1 >= 0) {
                            // Example: for entry "2" the id is "FuncSingleRecordingTime2", the
                            // label is the two-minute string, and the item is checked if the
                            // current value is "2".
                            val checkItem = DelegateUtil.generateCheckItem("${id}$time",
                                    singleVideoTimes[Integer.parseInt(range) - 1],
                                    NormaItem.LOCATE.MIDDLE,
                                    time == currentValue)
                            itemList.add(checkItem)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return itemList
    }


    override fun isSupport(): Boolean {
        return mISyteNoCamera.querySupportByDPCode("recording_time")
    }

    override fun getCurrentValue(): String? {
        // This returns null when the manager is null.
        mISyteNoCamera?.let {
            return mISyteNoCamera.queryValueByDPCode("recording_time", String::class.java)
        }
        return null
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Example: "FuncSingleRecordingTime3" becomes "3". The prefix length comes from this.id,
        // so the tapped id has to start with it.
        val value = id?.substring(this.id.length, id?.length!!)
        mISyteNoCamera?.let {
            it.publishDP("recording_time", value, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // Message 1203 is sent only on success; the failure branch sends nothing, and
                    // type and status are not used.
                    handler?.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {

                }
            })
        }
    }

}
