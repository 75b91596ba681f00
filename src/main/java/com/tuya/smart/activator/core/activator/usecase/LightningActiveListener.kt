/*
 * Passes lightning activator callbacks to the builder's listener after filtering them through
 * LightningDeviceActiveUseCase. A success is passed on only when checkSuccessBean accepts the
 * device. Error 1007 is unpacked into limit beans, and each accepted bean is tagged with mode
 * LIGHTNING and sent to onActiveLimited. Any other error goes to onActiveError through
 * checkErrorBean.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

internal class LightningActiveListener(
    private val builder: TyDeviceActiveBuilder,
    private val activeUseCase: LightningDeviceActiveUseCase
) : ITuyaDevActivatorListener {

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        L.d(
            "LightningDeviceActiveUsecase",
            "onActiveSuccess : ${deviceBean.uuid} + ${deviceBean.getName()}"
        )
        if (activeUseCase.checkSuccessBean(deviceBean)) {
            builder.listener.onActiveSuccess(deviceBean)
        }
    }

    override fun onError(errorCode: String, errorMsg: String) {
        L.d("LightningDeviceActiveUsecase", "onError : $errorCode  ----- $errorMsg")
        // For "1007" the message is a JSON list of limit beans
        if ("1007" == errorCode) {
            val parseArray = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
            // If the parsed list is null or empty, the method returns without calling the
            // listener, so a 1007 that carries no limits produces no callback.
            if (parseArray.isNullOrEmpty()) return
            parseArray.forEach { item ->
                if (activeUseCase.checkLimitBean(item)) {
                    // The tag is set after checkLimitBean runs, so the check sees the bean exactly
                    // as it was parsed from the JSON.
                    item.mode = TyDeviceActiveModeEnum.LIGHTNING
                    builder.listener.onActiveLimited(item)
                }
            }
        } else {
            builder.listener.onActiveError(
                activeUseCase.checkErrorBean(
                    errorCode,
                    errorMsg,
                    TyDeviceActiveModeEnum.LIGHTNING
                )
            )
        }
    }
}
