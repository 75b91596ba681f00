/*
 * Builds a camera's cloud disk requests to the cloud and sends them without waiting. Every call
 * goes through params: API version 1.0, a logged-in session required, and devId in the post data.
 * Reading or setting camera properties adds subId and open, and the storage link adds type.
 * Replies are parsed as JSONObject, except the storage link, which is parsed as a String. The
 * answers reach the caller's ResultListener.
 */
package com.tuya.smart.ipc.camera.clouddisk.model

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * The cloud storage calls of a camera.
 */
class CloudDiskBusiness : Business() {

    private fun params(api: String, devId: String): ApiParams =
        ApiParams(api, "1.0").apply {
            // The request needs a logged-in user's session.
            setSessionRequire(true)
            putPostData("devId", devId)
        }

    fun getServiceStatus(devId: String, listener: ResultListener<JSONObject>) {
        asyncRequest(params("tuya.m.ipc.cloud.disk.status.get", devId), JSONObject::class.java, listener)
    }

    fun getCapacity(devId: String, listener: ResultListener<JSONObject>) {
        asyncRequest(params("tuya.m.ipc.cloud.disk.capacity.get", devId), JSONObject::class.java, listener)
    }

    fun getProperty(devId: String, listener: ResultListener<JSONObject>) {
        asyncRequest(params("tuya.m.ipc.cloud.disk.property.get", devId), JSONObject::class.java, listener)
    }

    fun setProperty(devId: String, subId: String?, open: Boolean, listener: ResultListener<JSONObject>) {
        val p = params("tuya.m.ipc.cloud.disk.property.set", devId)
        // subId is the camera on the plan whose switch changes, and it is posted as given, even
        // when null.
        p.putPostData("subId", subId)
        p.putPostData("open", open)
        asyncRequest(p, JSONObject::class.java, listener)
    }

    fun getStorageUrl(devId: String, type: String, listener: ResultListener<String>) {
        val p = params("tuya.m.ipc.cloud.storage.url.get", devId)
        p.putPostData("type", type)
        // The link reply is read as a plain string rather than a JSON object.
        asyncRequest(p, String::class.java, listener)
    }
}
