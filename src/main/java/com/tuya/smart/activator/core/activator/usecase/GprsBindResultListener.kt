/*
 * Turns the outcome of the GPRS bind request into callbacks on the builder's listener. A failed
 * request or a null result goes straight to onActiveError through checkErrorBean with mode GPRS. A
 * non-null result string is used as the device id for a queryDev lookup, whose outcome is reported
 * the same way or as onActiveSuccess. GprsDeviceActiveUseCase creates one listener per start call,
 * and the listener uses the use case only for checkErrorBean.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

internal class GprsBindResultListener(
    private val builder: TyDeviceActiveBuilder,
    private val activeUseCase: GprsDeviceActiveUseCase
) : Business.ResultListener<String> {

    /**
     * Null response fields are turned into empty strings, so checkErrorBean gets a non-null code
     * and message on this path.
     */
    override fun onFailure(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
        builder.listener.onActiveError(
            activeUseCase.checkErrorBean(
                bizResponse?.errorCode ?: "",
                bizResponse?.errorMsg ?: "",
                TyDeviceActiveModeEnum.GPRS
            )
        )
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
        // A successful bind with no result string leaves queryDev nothing to look up, so it is
        // reported as error 1006 with the message "data is null".
        if (null == result) {
            builder.listener.onActiveError(
                activeUseCase.checkErrorBean(
                    "1006",
                    "data is null",
                    TyDeviceActiveModeEnum.GPRS
                )
            )
            return
        }
        TyActivatorDeviceCoreKit.getDataInstance()
            .queryDev(result, object : ITuyaDataCallback<DeviceBean> {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    builder.listener.onActiveError(
                        activeUseCase.checkErrorBean(
                            errorCode ?: "",
                            errorMsg ?: "",
                            TyDeviceActiveModeEnum.GPRS
                        )
                    )
                }

                // Only a non-null bean is passed to onActiveSuccess; a null bean ends the flow
                // with no listener call.
                override fun onSuccess(deviceBean: DeviceBean?) {
                    deviceBean?.let {
                        builder.listener.onActiveSuccess(it)
                    }
                }
            })

    }

}
