// Stand-in for the smart-home cloud SDK's scene library (not served): its notice service. Phone
// and SMS notices are paid packs; nothing is bought here, so every pack answers unpaid with no
// times left.
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo

class ActionService {
    fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>?) {
        SceneLibCloud.success(callback, listOf(ServiceInfo("appPushTrigger", "Message center", null, 1), ServiceInfo("mobileVoiceSend", "Phone notice", null, 0), ServiceInfo("smsSend", "SMS notice", null, 0)))
    }

    fun getMobileInfo(sceneId: String?, callback: IResultCallback<VoiceServiceInfo>?) = SceneLibCloud.success(callback, VoiceServiceInfo(0, null, 0, null))

    fun getMobileLeftTimes(callback: IResultCallback<ServiceLeftTime>?) = SceneLibCloud.success(callback, ServiceLeftTime(0, 0))

    fun getSMSInfo(sceneId: String?, callback: IResultCallback<SMSServiceInfo>?) = SceneLibCloud.success(callback, SMSServiceInfo(0, null, 0, null))

    fun getSMSLeftTimes(callback: IResultCallback<ServiceLeftTime>?) = SceneLibCloud.success(callback, ServiceLeftTime(0, 0))
}
