package com.tuya.smart.safety.base.model

import com.tuya.smart.android.mvp.model.IModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.personal.base.bean.CloudProjectBean

/**
 * The cloud projects the account is bound to, and unbinding one.
 */
interface ICloudProjectModel : IModel {
    fun getCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>>)

    fun sendUnbind(listener: Business.ResultListener<Boolean>, cappid: String)
}
