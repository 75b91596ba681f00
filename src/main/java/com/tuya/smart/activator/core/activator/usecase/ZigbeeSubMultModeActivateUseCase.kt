/*
 * Starts the SDK's gateway sub-device activator for the gateway named by builder.gwId, with
 * StepListener translating its events under ZIGBEE_SUB. The activator is kept so that stop can
 * stop it before the cache is cleared.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator

/**
 * 功能描述: 蓝牙信标发现的 Zigbee 子设备，由所选网关（builder.gwId）激活
 */
class ZigbeeSubMultModeActivateUseCase : BaseActiveUseCase() {

    /**
     * Stays null until start passes its check.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // Without a gateway id there is nothing to activate through, so the run fails with an
        // invalid parameter error.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.ZIGBEE_SUB))
            return
        }
        val subBuilder = TuyaGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(StepListener(builder, TyDeviceActiveModeEnum.ZIGBEE_SUB))
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(subBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
