/*
 * Shows a single on/off switch for the "ipc_doorbell_message" data point and publishes the new
 * state when it is toggled. The switch state and its not-synchronized flag are read from the
 * camera manager each time the list is built. After a publish, the handler receives 1678 on
 * success or 1680 on failure, so its owner can refresh or react.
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
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.camera.ui.R

class FuncMsgNotificationSwitch(iSyteNoCamera: ITuyaMqttCameraDeviceManager?) : DpFunc(iSyteNoCamera) {

    override fun getId(): String {
        return "FuncMsgNotificationSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_notification)
    }

    override fun getCurrentValue(): Any {
        // A missing value or a null manager reads as false, so the result is never null.
        return mISyteNoCamera?.queryValueByDPCode("ipc_doorbell_message", Boolean::class.java) == true
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        // The row is built as a switch whose checked state matches getCurrentValue's rule: only an
        // explicit true turns it on.
        val isNoDisturb = DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                mISyteNoCamera?.queryValueByDPCode("ipc_doorbell_message", Boolean::class.java) == true
        ).apply { notSynchronized = mISyteNoCamera?.isNotDPSynchronized("ipc_doorbell_message") ?: false }
        list.add(isNoDisturb)
        return list
    }

    override fun isSupport(): Boolean {
        return mISyteNoCamera?.querySupportByDPCode("ipc_doorbell_message") == true
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, msgHandler: Handler?) {
        // status is the switch's requested new state and is published as a Boolean; id and type
        // are not used.
        mISyteNoCamera?.publishDP("ipc_doorbell_message", status, object : IPublishDpsCallback {

            override fun onPublishDpsSuccess() {
                msgHandler?.sendEmptyMessage(1678)
                // Checked after success: a publish can succeed while the device still has to wake
                // up and sync, and then the user gets the reminder toast.
                if (mISyteNoCamera?.isNotDPSynchronized("ipc_doorbell_message") == true) {
                    ToastUtil.showToast(AppUtils.getContext(), AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder))
                }
            }

            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                // Unlike success, failure posts 1680 and shows no toast.
                msgHandler?.sendEmptyMessage(1680)
            }
        })
    }
}
