/*
 * Wraps two session-bound cloud requests: listing the account's bound cloud projects, and
 * unbinding one project by its id and the user id. Each request answers through the ResultListener
 * it is given.
 */
package com.tuya.smart.safety.base.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.personal.base.bean.CloudProjectBean

/**
 * Cloud calls of the account's bound cloud projects.
 */
class AuthManageBusiness : Business() {

    fun requestCappList(listener: ResultListener<ArrayList<CloudProjectBean>>) {
        val params = ApiParams(API_CAPP_LIST, "1.0")
        params.setSessionRequire(true)
        // asyncArrayList parses the answer into a list of CloudProjectBean items for the listener.
        asyncArrayList(params, CloudProjectBean::class.java, listener)
    }

    fun unBindCapp(listener: ResultListener<Boolean>, cappId: String, uid: String?) {
        val params = ApiParams(API_CAPP_UNBIND, "1.0")
        params.setSessionRequire(true)
        params.putPostData("cappId", cappId)
        params.putPostData("uid", uid)
        // The listener gets the unbind result as a Boolean.
        asyncRequestBoolean(params, listener)
    }

    companion object {
        private const val API_CAPP_LIST = "tuya.m.user.capp.list"
        private const val API_CAPP_UNBIND = "tuya.m.user.capp.unbind"
    }
}
