/*
 * Takes the same steps as the EZ use case and still uses TY_EZ in the SDK. Only the mode tag
 * differs: EZ_NO_BIND is passed to the error bean and the StepListener, so listeners can tell the
 * runs apart. stop stops the SDK activator and clears the base class cache.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum

/**
 * 功能描述: EZ 配网激活，token 不绑定家庭
 */
class EzNoBindDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // An empty SSID or token fails at once with INVALID_PARAMETER and no activator is made. An
        // empty password is allowed through.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.EZ_NO_BIND))
            return
        }
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid).setContext(builder.context).setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.TY_EZ).setTimeOut(builder.timeOut).setToken(builder.token)
            .setListener(StepListener(builder, TyDeviceActiveModeEnum.EZ_NO_BIND))
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // Before any start the reference is null, so stop only clears the cache.
        mTyActivator?.stop()
        clearCache()
    }
}
