/*
 * Adapts the SDK activator callbacks to the builder's listener for one fixed mode. It borrows the
 * check helpers of BaseActiveUseCase through an inert anonymous instance, so its filtering matches
 * that of the use cases.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The SDK listener the added Wi-Fi, router and camera use cases share: device_find and
 * device_bind_success become onFind and onBind, each device succeeds once, and error 1007 carries
 * the JSON list of devices the cloud refused.
 */
internal class StepListener(
    private val builder: TyDeviceActiveBuilder,
    private val mode: TyDeviceActiveModeEnum
) : ITuyaSmartActivatorListener {

    /**
     * start and stop do nothing. This instance exists only to call checkLimitBean, checkErrorBean
     * and checkSuccessBean.
     */
    private val useCase = object : BaseActiveUseCase() {
        override fun start(builder: TyDeviceActiveBuilder) {}
        override fun stop() {}
    }

    override fun onError(errorCode: String, errorMsg: String) {
        if ("1007" == errorCode) {
            // If the message parses to null, nothing is reported. Each parsed bean gets this mode
            // and is reported only if it passes checkLimitBean, so a three-entry array may produce
            // fewer than three callbacks.
            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)?.forEach {
                if (useCase.checkLimitBean(it)) {
                    it.mode = mode
                    builder.listener.onActiveLimited(it)
                }
            }
        } else {
            builder.listener.onActiveError(useCase.checkErrorBean(errorCode, errorMsg, mode))
        }
    }

    override fun onActiveSuccess(devResp: DeviceBean) {
        if (useCase.checkSuccessBean(devResp)) {
            builder.listener.onActiveSuccess(devResp)
        }
    }

    override fun onStep(step: String, data: Any) {
        // Other step names are ignored. The casts assume that device_find sends a String and
        // device_bind_success sends a DeviceBean.
        when (step) {
            "device_find" -> builder.listener.onFind(data as String)
            "device_bind_success" -> builder.listener.onBind((data as DeviceBean).devId)
        }
    }
}
