/*
 * Each method builds ApiParams for one cloud API at version 1.0, requires a logged-in session, and
 * sends the request asynchronously. The reply is parsed into the given class and handed to the
 * listener.
 */
package com.tuya.smart.activator.core.activator.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp

/**
 * The cloud calls of activation: a token bound to no home, the devices activated with a token, and
 * resetting devices a user chose not to add.
 */
class TyDeviceActiveBusiness : Business() {

    /**
     * Only the session goes with this request and no home id is posted, so the token is not bound
     * to a home.
     */
    fun createActiveTokenNoBindHome(listener: ResultListener<ActiveTokenBean>) {
        val apiParams = ApiParams(API_TOKEN_CREATE, "1.0")
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, ActiveTokenBean::class.java, listener)
    }

    fun queryDevicesByToken(token: String, listener: ResultListener<ConfigDevResp>) {
        val apiParams = ApiParams(API_TOKEN_DEVICES, "1.0")
        apiParams.setSessionRequire(true)
        // The token whose activated devices the cloud should list.
        apiParams.putPostData("token", token)
        asyncRequest(apiParams, ConfigDevResp::class.java, listener)
    }

    fun resetDevice(tokens: List<String>, devIds: List<String>) {
        val apiParams = ApiParams(API_DEVICE_RESET, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("tokens", tokens)
        apiParams.putPostData("devIds", devIds)
        // Sent with no listener, so the outcome of the reset never reaches the caller.
        asyncRequest(apiParams, Boolean::class.java, null)
    }

    companion object {
        const val API_TOKEN_CREATE = "tuya.m.device.token.create"
        const val API_TOKEN_DEVICES = "tuya.m.device.list.token"
        const val API_DEVICE_RESET = "tuya.m.device.reset"
    }
}
