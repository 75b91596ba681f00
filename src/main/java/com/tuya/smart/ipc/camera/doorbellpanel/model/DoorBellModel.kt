/*
 * Holds a doorbell device's state for its panel. initDeviceBean gets the DeviceBean from the home
 * cache or a remote lookup. Only when a bean is found does the model subscribe to the SDK event
 * bus and register an MQTT camera manager for the device. After that, doorbell picture events are
 * read from the manager and reported with the MSG_DOORBELL_PICTURE codes, and sendDoorBellCall
 * forwards feedback modes when the device supports them. onDestroy undoes the registration under
 * the same non-null bean check, so it does nothing if setup never ran.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model

import android.content.Context

import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.base.utils.DeviceInfoUtils
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode
import com.tuya.smart.camera.utils.L
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.sdk.bean.DeviceBean

class DoorBellModel(ctx: Context?, handler: SafeHandler?, val devId: String?) : BaseModel(ctx, handler), IDoorBellModel, CameraNotifyEvent {

    companion object {
        private const val TAG = "DoorBellModel"
    }

    private var mDeviceBean: DeviceBean? = null

    private var mMqttSmartCamera: ITuyaMqttCameraDeviceManager? = null

    /**
     * The mDeviceBean guard means a null bean registers nothing. Any picture the manager already
     * holds is pushed at once, but only if it is non-empty.
     */
    private fun initData() {
        if (null != mDeviceBean) {
            TuyaSmartSdk.getEventBus().register(this)
            mMqttSmartCamera = MqttIPCCameraDeviceManager(devId, this)
            mMqttSmartCamera!!.registorTuyaDeviceListener()
            getDoorBellPicture()
        }
    }

    override fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        val getBeanCallBack = object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun failed(msg: String?, code: String?) {
                L.d(TAG, "initDeviceBean fail, msg: $msg, code: $code")
                callback.invoke(null, false)
            }

            // A null bean is still reported to the caller with true, but initData then skips all
            // setup.
            override fun success(bean: DeviceBean?) {
                mDeviceBean = bean
                initData()
                callback.invoke(bean, true)
            }
        }
        // The cached bean is used when present. The elvis branch runs only when getDeviceBean
        // returns null, because let yields Unit otherwise.
        TuyaIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)?.let {
            getBeanCallBack.success(it)
        } ?: DeviceInfoUtils.getDeviceBean(devId, getBeanCallBack)
    }

    override fun onDestroy() {
        if (null != mDeviceBean) {
            TuyaSmartSdk.getEventBus().unregister(this)
            mMqttSmartCamera?.unRegistorTuyaDeviceListener()
            mMqttSmartCamera = null
        }
    }

    override fun onEventMainThread(event: CameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel $event")
        event.action?.let {
            when (it) {
                CameraNotifyModel.ACTION.DOOR_BELL_PICTURE -> doorBellPictureEventDeal()
                else -> {}
            }
        }
    }

    override fun sendDoorBellCall(mode: DoorBellFeedbackMode?) {
        // A null manager, before setup or after onDestroy, does not compare as true, so the call
        // falls through to the log.
        if (mMqttSmartCamera?.isSupportDoorBellFeedback == true) {
            mMqttSmartCamera?.setDoorBellFeedback(mode)
        } else {
            L.i(TAG, "sendDoorBellCall failed")
        }
    }

    private fun doorBellPictureEventDeal() {
        // Unlike getDoorBellPicture, this reports an empty string as success; only a null picture
        // sends the failure code.
        mMqttSmartCamera?.doorBellPicture?.toString()?.let {
            resultSuccess(IDoorBellModel.MSG_DOORBELL_PICTURE_SUC, it)
            return
        }
        resultError(IDoorBellModel.MSG_DOORBELL_PICTURE_FAILURE, "door_bell_picture_error", "null")
    }

    private fun getDoorBellPicture() {
        mMqttSmartCamera?.doorBellPicture?.toString()?.let {
            if (it.isNotEmpty()) resultSuccess(IDoorBellModel.MSG_DOORBELL_PICTURE_SUC, it)
        }
    }
}
