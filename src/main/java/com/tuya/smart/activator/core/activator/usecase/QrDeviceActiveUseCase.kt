/*
 * Starts QR-code pairing of the device named by builder.uuid inside the current relation's home,
 * and passes SDK callbacks on to the builder's listener. start rejects an empty uuid. It then
 * builds an activator whose callback object turns success, discovery and bind steps, and errors
 * into listener calls tagged with QR mode, and starts it. stop stops that activator and calls
 * clearCache.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QrDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start passes the uuid check. Read by stop.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        var mode = TyDeviceActiveModeEnum.QR
        // An empty or null uuid ends start before any activator exists and reports
        // INVALID_PARAMETER with an empty message.
        if (TextUtils.isEmpty(builder.uuid)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode))
            return
        }

        val qrBuilder = TuyaQRCodeActivatorBuilder()
                .setUuid(builder.uuid)
                .setHomeId(TyActivatorRelationKit.getRelation().relationId)
                .setContext(builder.context)
                .setTimeOut(builder.timeOut)
                .setListener(object : ITuyaSmartActivatorListener {
                    override fun onActiveSuccess(bean: DeviceBean) {
                        if (checkSuccessBean(bean)) {
                            builder.listener.onActiveSuccess(bean)
                        }
                    }

                    // Only two step names are passed on; all others are ignored. "device_find"
                    // data is cast to String, and "device_bind_success" data is cast to
                    // DeviceBean, whose devId goes to onBind, so any other payload type throws
                    // ClassCastException.
                    override fun onStep(step: String, data: Any) {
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
                        // For code "1007", errorMsg holds a JSON array. Each bean that passes
                        // checkLimitBean is stamped with QR mode and sent to onActiveLimited, and
                        // the method returns without onActiveError, even when the array is empty
                        // or unparsable to null.
                        if ("1007" == errorCode) {
                            val list = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if (list != null && !list.isEmpty()) {
                                for (bean in list) {
                                    if (checkLimitBean(bean)) {
                                        bean.mode = mode
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                            return
                        }

                        // Every other code is wrapped by checkErrorBean with the raw code and
                        // message.
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, mode))
                    }

                })

        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newQRCodeDevActivator(qrBuilder)
        mTyActivator?.apply {
            start()
        }
    }

    /**
     * If start never created an activator, only clearCache runs.
     */
    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
