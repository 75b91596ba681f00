/*
 * Builds Wi-Fi requests through WifiSwitchUtils with this model's devId and the caller's tId,
 * serialises them with fastjson and publishes them on the inherited camera channel. The camera's
 * replies come back as CameraNotifyModel events on the main thread, and each is routed by its
 * data.respType.
 */
package com.tuya.smart.camera.wifiswitch.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.model.BaseMqttModel
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils

/**
 * Asks the camera over its message channel for the Wi-Fi networks it sees, and moves it to
 * another; the camera's answers go to the handler: 101 the list, 102 the connect result, 103 the
 * network in use (obj: the answer's JSON).
 */
class WifiSwitchModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseMqttModel(ctx, devId, handler) {

    /**
     * Always answers false to the base class.
     */
    override fun isConnect(): Boolean = false

    override fun isInitCamera(): Boolean = false

    /**
     * Every request passes tId through unchanged; replies are matched by respType and by instance,
     * not by tId.
     */
    fun getWifiList(tId: String) {
        mMQTTCamera.publishCameraRequest(JSON.toJSONString(WifiSwitchUtils.parseUpGetListJson(devId, tId)))
    }

    fun getWifiInfo(tId: String) {
        mMQTTCamera.publishCameraRequest(JSON.toJSONString(WifiSwitchUtils.parseUpWifiInfo(devId, tId)))
    }

    fun connectWifi(ssid: String, pwd: String, tId: String) {
        // ssid and pwd go into the payload as given, and the last helper argument is always an
        // empty string.
        mMQTTCamera.publishCameraRequest(JSON.toJSONString(WifiSwitchUtils.parseUpConnectWifi(devId, ssid, pwd, tId, "")))
    }

    override fun onEventMainThread(model: CameraNotifyModel) {
        // Events of other actions, or events whose hash is not this instance's identity hash, are
        // dropped, so each model sees only its own replies.
        if (model.action != CameraNotifyModel.ACTION.WIFI_RESPONSE || model.hashCode != System.identityHashCode(this)) return
        // The cast throws ClassCastException if obj is not a fastjson JSONObject.
        val answer = model.obj as JSONObject
        // A reply without data, without respType or with an unknown type matches no branch and is
        // ignored; for example, respType "wifiConnect" passes the whole answer with 102.
        when (answer.getJSONObject("data")?.getString("respType")) {
            "wifiList" -> resultSuccess(101, answer)
            "wifiConnect" -> resultSuccess(102, answer)
            "wifiInfo" -> resultSuccess(103, answer)
        }
    }
}
