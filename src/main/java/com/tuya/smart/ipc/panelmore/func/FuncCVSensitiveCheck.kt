/*
 * Builds the sensitivity choice list from the ipc_cv_sensitive enum schema and publishes the
 * chosen value. Each option's item id is getId() plus the raw range value, and onOperate strips
 * that prefix again to get the value to publish. A successful publish posts message 1203 on the
 * caller's Handler. The checked option is the one whose value matches the current DP string.
 */
package com.tuya.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler

import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.CheckItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem
import com.tuya.smart.ipc.camera.ui.R

class FuncCVSensitiveCheck constructor(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iSyteNoCamera) {

    override fun getNameResId(): Int {
        return 0
    }

    override fun getId(): String {
        return "FuncCVSensitiveCheck"
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_movement_event_sensitivity)
    }
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {

        // The label order low, mid, high fixes which range value maps to which label.
        val info: List<String> = listOf(context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high))

        val list = mutableListOf<IDisplayableItem<*>>()
        // The list always begins with a spacer, so with a missing schema or range the result holds
        // only that spacer.
        list.add(SpaceItem())

        mISyteNoCamera?.querySchemaPropertyByDPCode("ipc_cv_sensitive", EnumSchemaExBean::class.java)?.let { enumSchemaExBean ->
            val filterRange: List<String>? = enumSchemaExBean.range
            if (filterRange != null) {
                var key: String?
                for (`object` in filterRange) {
                    key = `object`.toString()
                    try {
                        var m: CheckItem
                        val size = info.size
                        // range values are 1-based indexes into the low/mid/high labels
                        val position: Int = Integer.parseInt(key) - 1
                        if (position >= 0 && size > position) {
                            // For example, a range of 1, 2, 3 gives items FuncCVSensitiveCheck1 to
                            // FuncCVSensitiveCheck3 labelled low, mid and high, and the one equal
                            // to the current value is checked.
                            m = DelegateUtil.generateCheckItem(id + key, info.get(Integer.parseInt(key) - 1), NormaItem.LOCATE.MIDDLE,
                                key == getCurrentValue())
                        } else {
                            // Values outside 1 to 3, such as 0 or 4, are skipped without adding an
                            // item.
                            continue
                        }
                        list.add(m)
                    } catch (e: Exception) {
                        // A non-numeric range value throws NumberFormatException, which is caught
                        // here, so only that entry is dropped and the loop continues.
                        e.printStackTrace()
                    }
                }
            }
        }

        return list
    }

    override fun isSupport(): Boolean {
        return mISyteNoCamera?.querySupportByDPCode("ipc_cv_sensitive") == true
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Recovers the raw value from the item id, for example FuncCVSensitiveCheck2 gives 2,
        // which is published as a string.
        val key = id.substring(getId().length, id.length)
        mISyteNoCamera?.publishDP("ipc_cv_sensitive", key, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Message 1203 is posted only on success, and only when a handler was given.
                handler?.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                //失败
            }
        })
    }

    /**
     * Returns null when the camera manager is null, so no option is checked.
     */
    override fun getCurrentValue(): String? {
        return mISyteNoCamera?.queryValueByDPCode("ipc_cv_sensitive",
            String::class.java)
    }
}
