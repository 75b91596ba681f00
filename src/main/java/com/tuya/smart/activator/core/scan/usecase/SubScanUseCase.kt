/*
 * Supplies AbsScanByActivateUseCase with a SUB-mode activation builder bound to one gateway id and
 * the builder's timeout. The attached listener reports an activation error as a
 * TyActivatorScanFailureBean tagged SUB and each activated device through onFoundSub.
 */
package com.tuya.smart.activator.core.scan.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.scan.base.AbsScanByActivateUseCase
import com.tuya.smart.activator.core.scan.callback.TyInnerActivateDeviceListener
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.sdk.bean.DeviceBean

internal class SubScanUseCase : AbsScanByActivateUseCase() {

    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // TextUtils.isEmpty is true for both null and "", so either returns null and no builder is
        // made.
        if (TextUtils.isEmpty(mScanBuilder.gwId)) {
            loge("gwid is null")
            return null
        }

        // Unlike the other activation modes, no token, context or Wi-Fi credentials are set; the
        // gateway id is the only target.
        return TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.SUB)
                .setTimeOut(mScanBuilder.millisTimeout)
                .setGwId(mScanBuilder.gwId)
                .setListener(object : TyInnerActivateDeviceListener() {

                    // super keeps the inherited error log; the failure is then reported with the
                    // SUB scan type and the original error code.
                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        super.onActiveError(errorBean)
                        mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(
                                TyActivatorScanType.SUB,
                                errorBean.errCode
                        ))
                    }

                    // Each sub-device that activates under the gateway is reported on its own,
                    // through onFoundSub.
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        super.onActiveSuccess(deviceBean)
                        mScanInnerCallback.onFoundSub(deviceBean)
                    }
                })
    }
}
