/*
 * Supplies the token for a deferred lightning activation. On success, the fetched token is written
 * into the builder and LightningDeviceActiveUseCase.active is called. On failure, the listener
 * gets GET_TOKEN_FAILURE with the relation kit's message.
 */
package com.tuya.smart.activator.core.activator.usecase

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

internal class LightningTokenCallback(
    private val builder: TyDeviceActiveBuilder,
    private val activeUseCase: LightningDeviceActiveUseCase,
    private val builder1: TyDeviceActiveBuilder
) : IDataCallBack<String> {

    override fun onSuccess(result: String) {
        // The token has to be stored before the next call, because active reads builder.token when
        // it sets up the activator.
        builder.token = result
        activeUseCase.active(builder)
    }

    override fun onError(errorCode: String, errorMessage: String) {
        builder.listener.onActiveError(
            activeUseCase.checkErrorBean(
                TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                errorMessage,
                TyDeviceActiveModeEnum.LIGHTNING
            )
        )
    }
}
