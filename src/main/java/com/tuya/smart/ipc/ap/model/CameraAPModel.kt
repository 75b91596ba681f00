/*
 * Links a camera's MQTT channel to the handler of the AP mode screen. Requests go out through
 * mMQTTCamera, and replies come back as CameraNotifyModel events in onEventMainThread. That method
 * parses them with fastjson, keeps the AP state in apBean and posts messages 2104, 2105 or 2106 to
 * mHandler. getAPModel stays null until an IPC_AP_MODE reply arrives, and is null again after
 * onDestroy.
 */
package com.tuya.smart.ipc.ap.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.model.BaseMqttModel
import com.tuya.smart.camera.utils.L
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.ipc.ap.bean.APBean
import com.syteno.stencil.utils.MessageUtil

class CameraAPModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseMqttModel(ctx, devId, handler), CameraNotifyEvent, ICameraAPModel {

    /**
     * Switch replies update isAp and apStatus in place, and they leave this null if no IPC_AP_MODE
     * reply has filled it yet.
     */
    private var apBean : APBean? = null

    private var TAG = "CameraAPModel"

    override fun isConnect(): Boolean {
        return false
    }

    override fun isInitCamera(): Boolean {
        return false
    }

    /**
     * When offline, the failure is posted at once as 2104 with arg1 1. When online, the answer
     * arrives later as an IPC_AP_MODE event.
     */
    override fun checkAPModel() {
        if (!inOnline()) {
            mHandler.sendMessage(MessageUtil.getMessage(2104, 1))
        } else {
            mMQTTCamera?.getAPModel()
        }
    }

    /**
     * The outcome arrives later as an IPC_AP_SWITCH event, not as a return value.
     */
    override fun enableAPModel(apBean: APBean) {
        val `object` = JSONObject()
        `object`["ap_enable"] = apBean.apEnable
        `object`["ap_ssid"] = apBean.apssid
        `object`["ap_pwd"] = apBean.appwd
        mMQTTCamera?.enableAPSwitch(`object`.toJSONString())
    }


    override fun getAPModel(): APBean? {
        return apBean
    }

    override fun isSupportApSyncTime(): Boolean? {
       return mMQTTCamera?.isSupportAPsyncTime
    }

    override fun onDestroy() {
        apBean = null
        super.onDestroy()
    }

    override fun onEventMainThread(model: CameraNotifyModel?) {
        // Events whose hashCode is not this instance's identity hash are dropped, and super is not
        // called for them.
        if (model != null && model.hashCode == System.identityHashCode(this)) {
            when (model.action) {
                CameraNotifyModel.ACTION.IPC_AP_MODE -> {
                    if (model.obj != null && !TextUtils.isEmpty(model.obj.toString())) {
                        apBean = JSON.parseObject<APBean>(model.obj.toString(), APBean::class.java)
                        mHandler.sendMessage(MessageUtil.getMessage(2104, 0, model.obj))
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2104, 1))
                    }
                }
                CameraNotifyModel.ACTION.IPC_AP_SWITCH -> {
                    L.d(TAG, model.obj.toString())
                    if (!TextUtils.isEmpty(model.obj.toString())) {
                        try {
                            val apChangeData = JSON.parseObject<APBean>(model.obj.toString(), APBean::class.java)
                            // Example: apEnable 1 with errcode 0 sets isAp 1 and apStatus 2, then
                            // posts 2105 with arg1 0. apEnable 0 with errcode 0 sets isAp 0 and
                            // apStatus 3. A nonzero errcode posts arg1 1 and leaves the cache
                            // unchanged. Any other apEnable value posts nothing.
                            if (apChangeData.apEnable == 0) {
                                if (apChangeData.errcode == 0) {
                                    apBean?.isAp = 0
                                    apBean?.apStatus = 3
                                    mHandler.sendMessage(MessageUtil.getMessage(2105, 0, model.obj))
                                } else {
                                    mHandler.sendMessage(MessageUtil.getMessage(2105, 1, model.obj))
                                }
                            } else if (apChangeData.apEnable == 1) {
                                if (apChangeData.errcode == 0) {
                                    apBean?.isAp = 1
                                    apBean?.apStatus = 2
                                    mHandler.sendMessage(MessageUtil.getMessage(2105, 0, model.obj))
                                } else {
                                    mHandler.sendMessage(MessageUtil.getMessage(2105, 1, model.obj))
                                }
                            }
                        } catch (e: Exception) {
                            // This message carries no payload, so the presenter's 2105 branch only
                            // hides loading.
                            mHandler.sendMessage(MessageUtil.getMessage(2105, 1))
                        }
                    }
                }
                CameraNotifyModel.ACTION.DEVICE_STATUS -> {
                    // Only this device's status is forwarded, with the payload passed as obj.
                    if (model.devId == devId) {
                        mHandler.sendMessage(MessageUtil.getMessage(2106, model.obj))
                    }
                }
                else -> {
                }
            }
            super.onEventMainThread(model)
        }
    }

}
