/*
 * Turns the device's enum schema for "doorbell_sensitivity" into a list of check rows, one per
 * known level, and marks the current value as checked. Each row id is getId() plus the enum value.
 * onOperate strips that prefix to recover the value and publish it. On success it posts message
 * 1678 and, if the point is still unsynchronized, shows a wake-up toast.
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
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.camera.ui.R

/**
 * desc   : 门铃灵敏度选择
 */
class FuncMsgMotionDetectionCheck constructor(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iSyteNoCamera) {

    /**
     * This string is also the prefix of every row id, and onOperate relies on its length to
     * extract the enum key.
     */
    override fun getId(): String {
        return "FuncCollisionSensitiveCheck"
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_motion_settings)
    }

    override fun getNameResId(): Int = 0

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        // Only the enum values "1", "2" and "3" have labels; any other value in the schema range
        // is silently skipped.
        val mapName: Map<String, String> = mapOf<String, String>(
                "1" to context.getString(R.string.ipc_settings_status_low),
                "2" to context.getString(R.string.ipc_settings_status_mid),
                "3" to context.getString(R.string.ipc_settings_status_high)
        )

        val list = ArrayList<IDisplayableItem<*>>()
        // The spacer always comes first, so the list has at least one element even when the schema
        // is missing.
        list.add(SpaceItem())

        // Rows follow the order of the schema's range, not the order of mapName.
        mISyteNoCamera?.querySchemaPropertyByDPCode<EnumSchemaExBean>("doorbell_sensitivity", EnumSchemaExBean::class.java)?.apply {
            range?.forEach {
                mapName[it]?.let { name ->
                    val item = DelegateUtil.generateCheckItem(
                            id + it,
                            name,
                            NormaItem.LOCATE.MIDDLE,
                            it == getCurrentValue()).apply {
                        //标记当前选中项的 DP 是否尚未同步
                        if (it == getCurrentValue()) {
                            notSynchronized = (mISyteNoCamera?.isNotDPSynchronized("doorbell_sensitivity")
                                    ?: false)
                        }
                    }
                    list.add(item)

                }
            }
        }

        return list
    }

    override fun isSupport(): Boolean {
        return mISyteNoCamera?.querySupportByDPCode("doorbell_sensitivity") ?: false
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, msgHandler: Handler?) {
        // Example: id "FuncCollisionSensitiveCheck3" has a prefix length of 27, so key becomes
        // "3", which is published as a string.
        val prefixIndex = getId().length
        val key = id.substring(prefixIndex, id.length)
        mISyteNoCamera?.publishDP("doorbell_sensitivity", key, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                msgHandler?.sendEmptyMessage(1678)
                if (mISyteNoCamera?.isNotDPSynchronized("doorbell_sensitivity") == true) {
                    ToastUtil.showToast(AppUtils.getContext(), AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder))
                }
            }

            // A failed publish sends no message and shows no toast.
            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {}

        })
    }

    /**
     * Returned as a string so it can be compared directly with the schema's range entries when
     * deciding which row is checked.
     */
    override fun getCurrentValue(): String? {
        return mISyteNoCamera?.queryValueByDPCode("doorbell_sensitivity", String::class.java)
    }

}
