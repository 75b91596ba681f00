/*
 * Activates a sub-device through a gateway. If the scan bean already resolves to a DeviceBean,
 * start reports success at once. Otherwise it needs the gateway id from the builder and starts a
 * gateway sub-device activator from the core kit, relaying its callbacks to the builder's
 * listener. Step events map to onFind and onBind, and error 1007 is split into per-device limit
 * reports. The activator is kept in mTyActivator so stop can halt it before calling clearCache.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class SubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start reaches the gateway branch, so a stop before that only calls clearCache.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A scan bean that maps to a device needs no gateway work; returning here leaves
        // mTyActivator unset.
        builder.tyActivatorScanDeviceBean?.let {
            val deviceBean = ScanRealDeviceDataDisposeOperator.getDeviceBean(it)
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return@start
            }
        }

        // Without a gateway id there is nothing to activate sub-devices under, so an invalid
        // parameter error is reported, with no uuid.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SUB
                )
            )
            return
        }

        val gwSubDevActivatorBuilder = TuyaGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Only these two steps are forwarded, and other steps are ignored; find data
                    // is cast to a String and bind data to a DeviceBean, so any other payload type
                    // throws here.
                    when (step) {
                        "device_find" -> {
                            builder.listener.onFind(data as String)
                        }
                        "device_bind_success" -> {
                            builder.listener.onBind((data as DeviceBean).devId)
                        }
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    // 1007: errorMsg carries a JSON list of devices whose activation is limited
                    if ("1007" == errorCode) {
                        val limitBeans =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // A null or empty list reports nothing at all, neither a limit nor an
                        // error.
                        if (null == limitBeans || limitBeans.isEmpty()) {
                            return
                        }
                        // Each bean that passes checkLimitBean is tagged SUB and reported on its
                        // own, so one error can yield several onActiveLimited calls; the result of
                        // map is discarded.
                        limitBeans.map {
                            if (checkLimitBean(it)) {
                                it.mode = TyDeviceActiveModeEnum.SUB
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.SUB
                            )
                        )
                    }
                }
            })

        mTyActivator =
            TyActivatorDeviceCoreKit.getActivatorInstance().newTuyaGwActivator()
                .newSubDevActivator(gwSubDevActivatorBuilder)

        mTyActivator?.start()
    }


    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
