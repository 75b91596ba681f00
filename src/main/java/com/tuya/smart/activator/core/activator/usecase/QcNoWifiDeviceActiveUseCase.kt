/*
 * Starts a camera pairing that is given only a token, context, timeout and listener, with no SSID
 * or password, and passes the SDK's callbacks on to the builder's listener. start checks the token
 * and sets a callback object that turns SDK results into onActiveSuccess, onActiveLimited or
 * onActiveError tagged QC_NO_WIFI. It then creates and starts the activator. stop halts that
 * activator, if start created one, and calls clearCache.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QcNoWifiDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Set in start and read by stop. It stays null if start returned early, so stop then only
     * calls clearCache.
     */
    private var mTyActivator: ITuyaCameraDevActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        var mode = TyDeviceActiveModeEnum.QC_NO_WIFI
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode))
            return
        }

        val cameraBuilder = TuyaCameraActivatorBuilder()
                .setContext(builder.context)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : ITuyaSmartCameraActivatorListener {
                    override fun onActiveSuccess(bean: DeviceBean) {
                        // Success is passed on only when checkSuccessBean accepts the bean;
                        // otherwise it is dropped with no error callback.
                        if (checkSuccessBean(bean)) {
                            builder.listener.onActiveSuccess(bean)
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        // For this code, errorMsg is parsed as a JSON array of limit beans. Each
                        // bean that passes checkLimitBean gets the mode and goes to
                        // onActiveLimited, and onActiveError is never called, even for an empty
                        // array.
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

                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, mode))
                    }

                    override fun onQRCodeSuccess(qrcodeUrl: String) {

                    }
                })

        // The listener is already set on cameraBuilder here, so callbacks are wired before start
        // runs.
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(cameraBuilder)
        mTyActivator?.apply {
            start()
        }
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
