/*
 * Runs lightning activation in two stages. start turns the builder's scanned beans into
 * LightningSearchBean entries and makes sure a token exists. active then builds a
 * TuyaLightningDevActivatorBuilder and starts a new lightning activator. When the builder has no
 * token, LightningTokenCallback fetches one, stores it on the builder and calls active later. Both
 * stages share mStopped, so a stop that arrives while the token is being fetched keeps active from
 * starting the activator.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.bean.LightningSearchBean
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder

internal class LightningDeviceActiveUseCase : BaseActiveUseCase() {

    companion object {
        private const val TAG = "LightningDeviceActiveUsecase"
    }

    /**
     * Kept so that stop can call stopActive on the activator that active created last.
     */
    private var mTyLightningActivator: ITuyaLightningActivator? = null

    private var mStopped = false

    /**
     * start fills this list, and active reads it when it builds the activator parameters.
     */
    private var lightningSearchDeviceList = mutableListOf<LightningSearchBean>()

    internal fun active(builder: TyDeviceActiveBuilder) {
        // This guards the deferred call from LightningTokenCallback: once stop has run, a late
        // token does not start activation.
        if (mStopped) {
            return
        }
        L.d(TAG, "ligtning real active")
        val params: TuyaLightningDevActivatorBuilder = TuyaLightningDevActivatorBuilder()
            .setLightningSearchBeanList(lightningSearchDeviceList)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(LightningActiveListener(builder, this))

        mTyLightningActivator =
            TyActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator().apply {
                this.startActive(params)
            }

    }

    override fun start(builder: TyDeviceActiveBuilder) {

        mStopped = false
        val tyActivatorScanDeviceBean = builder.lightningSearchBeans
        // An empty or null input only logs and returns, and unlike the case below, no error
        // reaches the listener.
        if (tyActivatorScanDeviceBean.isNullOrEmpty()) {
            loge("tyActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
        tyActivatorScanDeviceBean.forEach {
            // Beans for which getSearchDeviceInfoBean returns null are skipped, and the rest of
            // the start continues.
            val searchDeviceInfoBean =
                ScanRealDeviceDataDisposeOperator.getSearchDeviceInfoBean(it) ?: return@forEach
            lightningSearchDeviceList.add(searchDeviceInfoBean.lightningSearchBean)
        }
        // If no search bean was collected, activation is reported as INVALID_PARAMETER with an
        // empty message.
        if (lightningSearchDeviceList.isNullOrEmpty()) {
            L.d(TAG, "lightningSearchBeans is null")
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.LIGHTNING
                )
            )
            return
        }
        if (TextUtils.isEmpty(builder.token)) {
            TyActivatorRelationKit.getRelation()
                .getTokenByRelation(LightningTokenCallback(builder, this, builder))
        } else {
            active(builder)
        }
    }

    override fun stop() {
        mStopped = true
        mTyLightningActivator?.stopActive()
        clearCache()
    }
}
