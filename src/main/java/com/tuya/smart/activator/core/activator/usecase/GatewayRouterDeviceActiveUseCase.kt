/*
 * Starts an SDK router activator of type "GW_ROUTER" over the given gateway device ids, with the
 * token and timeout. Results go through a StepListener tagged GW_ROUTER. stop stops the activator
 * and clears the base class cache.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.sdk.api.ITuyaActivator

/**
 * 功能描述: 网关路由器发现并激活附近设备
 */
class GatewayRouterDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A null or empty token or device list fails at once with INVALID_PARAMETER, and no
        // activator is made.
        if (builder.token.isNullOrEmpty() || builder.devList.isNullOrEmpty()) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.GW_ROUTER))
            return
        }
        // Differs from the free-pass use case only in this type string and in the mode tag.
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newRouterActivator(
            "GW_ROUTER", builder.devList, builder.token, builder.timeOut,
            StepListener(builder, TyDeviceActiveModeEnum.GW_ROUTER)
        )
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
