/*
 * Model for the cloud product list. It sends list and unbind requests to an AuthManageBusiness
 * that it creates and owns, and the results come back through the caller's ResultListener.
 * onDestroy passes teardown on to that object, and the companion holds menu tag strings for list
 * entries.
 */
package com.tuya.smart.safety.base.model

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.base.bean.CloudProjectBean
import com.tuya.smart.safety.base.business.AuthManageBusiness

import java.util.ArrayList

// 云产品列表Model 接口管理类
class CloudProjectModel(context: Context, safeHandler: SafeHandler?
) : BaseModel(context, safeHandler), ICloudProjectModel {
    private var authManageBusiness: AuthManageBusiness? = AuthManageBusiness()

    override fun getCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>>) {
        authManageBusiness?.requestCappList(listener)
    }

    override fun onDestroy() {
        authManageBusiness?.onDestroy()
    }

    /**
     * The uid comes from the signed-in user in TuyaHomeSdk rather than from the caller.
     */
    override fun sendUnbind(listener: Business.ResultListener<Boolean>, cappid: String) {
        val userInstance = TuyaHomeSdk.getUserInstance()
        val user = userInstance.user
        // With no signed-in user the request is never sent and the listener is never called, so
        // callers should not wait on it.
        if (user != null) {
            authManageBusiness?.unBindCapp(listener, cappid, user.uid)
        }
    }

    companion object {
        const val MENU_TAG_TYPE_CLOUD_PROJECT = "cloudProject"
        const val MENU_TAG_TYPE_EMPTY = "empty"
    }
}
