/*
 * Binds an NB-IoT device to the current relation with a single cloud call keyed by the builder's
 * uuid; no radio step is involved. start checks the uuid, calls bindNbDevice and turns the result
 * into listener events. stop calls onDestroy on the business object, which is created once per use
 * case instance.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.business.TyDeviceActivatorBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 功能描述: NB-IoT 设备按二维码中的 uuid 绑定到当前家庭
 */
class NbDeviceActiveUseCase : BaseActiveUseCase() {

    private val mBusiness = TyDeviceActivatorBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.uuid)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.NB))
            return
        }
        mBusiness.bindNbDevice(builder.uuid, TyActivatorRelationKit.getRelation().relationId,
            object : Business.ResultListener<DeviceBean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: DeviceBean?, apiName: String?) {
                    // A null response becomes an empty code and message instead of causing an
                    // exception.
                    builder.listener.onActiveError(checkErrorBean(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "",
                        TyDeviceActiveModeEnum.NB, builder.uuid))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: DeviceBean?, apiName: String?) {
                    // A null device, or one that fails the base check, produces no callback at
                    // all.
                    if (bizResult != null && checkSuccessBean(bizResult)) {
                        builder.listener.onActiveSuccess(bizResult)
                    }
                }
            })
    }

    override fun stop() {
        mBusiness.onDestroy()
        clearCache()
    }
}
