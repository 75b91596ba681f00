/*
 * Activates a device in WN mode from a scan result. start turns the scan bean into search info and
 * copies its hgwBean onto the builder. It then makes sure a token is present before calling
 * active. If the builder has no token, one is fetched from the relation kit and active runs in
 * that success callback; otherwise active runs at once. active builds a gateway activator from the
 * builder's context, token, hgwBean and timeout, starts it and relays its callbacks to the
 * listener. stop sets mStopped so that a late token result is dropped, halts any running activator
 * and calls clearCache.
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
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class WnDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null if start fails its checks or the token has not arrived yet.
     */
    private var mTyActivator: ITuyaActivator? = null

    /**
     * Reset by each start and set by stop; only the token success callback reads it.
     */
    private var mStopped = false

    private fun active(builder: TyDeviceActiveBuilder) {

        // Reads builder.token and builder.hgwBean, so start must fill both before this runs.
        val gwActivatorBuilder = TuyaGwActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setHgwBean(builder.hgwBean)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    if (checkSuccessBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Steps other than find and bind are dropped; the casts assume a String for
                    // find and a DeviceBean for bind.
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
                        // With no beans parsed, the 1007 error is absorbed and the listener hears
                        // nothing.
                        if (null == limitBeans || limitBeans.isEmpty()) {
                            return
                        }
                        // Every bean accepted by checkLimitBean becomes its own onActiveLimited
                        // call tagged WN.
                        limitBeans.map {
                            if (checkLimitBean(it)) {
                                it.mode = TyDeviceActiveModeEnum.WN
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.WN
                            )
                        )
                    }
                }
            })

        // Assigned only once active runs, so while the token is still being fetched, stop has no
        // activator to halt; mStopped then keeps the token callback from calling active.
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)

        mTyActivator?.start()
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        // Cleared so that a use case stopped earlier can be started again and have its token
        // result acted on.
        mStopped = false
        if (builder.tyActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.WN
                )
            )
            return
        }

        // The search info supplies the hgwBean the gateway activator needs; a scan bean that
        // doesn't resolve fails as an invalid parameter.
        val searchDeviceInfoBean = ScanRealDeviceDataDisposeOperator.getSearchDeviceInfoBean(builder.tyActivatorScanDeviceBean)
        if (searchDeviceInfoBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.WN
                )
            )
            return
        }

        builder.hgwBean = searchDeviceInfoBean.hgwBean

        if (TextUtils.isEmpty(builder.token)) {
            // A token failure is reported with GET_TOKEN_FAILURE and the relation kit's message,
            // not with its error code.
            TyActivatorRelationKit.getRelation().getTokenByRelation(object : IDataCallBack<String> {
                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(
                        checkErrorBean(
                            TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.WN
                        )
                    )
                }

                override fun onSuccess(result: String) {
                    // stop may run while the token request is pending; dropping the result here
                    // keeps an activator from starting after stop.
                    if (mStopped) {
                        return
                    }
                    // Stored on the builder because active reads the token from there.
                    builder.token = result
                    active(builder)
                }
            })
        } else {
            active(builder)
        }
    }

    override fun stop() {
        mStopped = true
        // Stops the activator only if active has already run; clearCache is called either way.
        mTyActivator?.stop()
        clearCache()
    }
}
