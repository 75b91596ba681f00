/*
 * Cloud requests for camera settings, sent through the network Business base class.
 */
package com.tuya.smart.ipc.panelmore.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * The camera settings' cloud calls.
 */
class PanelMoreBusiness : Business() {

    /** whether the cloud offers a motion detection timer for the camera ({"businessResult":bool}) */
    fun getCloudTimerStatus(devId: String, listener: Business.ResultListener<JSONObject?>) {
        val params = ApiParams("tuya.m.ipc.timer.status.get", "1.0")
        // The request needs a signed-in session and carries the device id as post data.
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        // Asynchronous: the listener receives the response parsed as a JSONObject.
        asyncRequest(params, JSONObject::class.java, listener)
    }
}
