/*
 * Supplies AbsScanByActivateUseCase with a FREE_PASS activation builder that targets a given list
 * of device ids using the scan builder's token, timeout and context. Two inputs must be present,
 * or null is returned instead of a builder. The attached listener turns an activation error into a
 * TyActivatorScanFailureBean tagged FREE_PWD and passes each activated device to onFoundFreePwd.
 */
package com.tuya.smart.activator.core.scan.usecase

import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.scan.base.AbsScanByActivateUseCase
import com.tuya.smart.activator.core.scan.callback.TyInnerActivateDeviceListener
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.sdk.bean.DeviceBean

internal class FreePwdScanUseCase : AbsScanByActivateUseCase() {

    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // The token is checked first. If it and the id list are both missing, only the token error
        // is logged.
        if (mScanBuilder.token.isNullOrEmpty()) {
            loge("token" + " is null", this.javaClass.simpleName)
            return null
        }

        // freePwdIdList must hold at least one id; the log message calls it devIdList.
        if (mScanBuilder.freePwdIdList.isNullOrEmpty()) {
            loge("devIdList" + " is null", this.javaClass.simpleName)
            return null
        }

        // Unlike EZ mode, no ssid or password is set; the device ids in setDevList are the target.
        return TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.FREE_PASS)
                .setToken(mScanBuilder.token)
                .setDevList(mScanBuilder.freePwdIdList)
                .setTimeOut(mScanBuilder.millisTimeout)
                .setContext(mScanBuilder.context)
                .setListener(object : TyInnerActivateDeviceListener() {

                    // super keeps the inherited error log; the failure is then reported with the
                    // FREE_PWD scan type and the original error code.
                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        super.onActiveError(errorBean)
                        mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(
                                TyActivatorScanType.FREE_PWD,
                                errorBean.errCode
                        ))
                    }

                    // Each device in the list that activates is reported on its own, through
                    // onFoundFreePwd.
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        super.onActiveSuccess(deviceBean)
                        mScanInnerCallback.onFoundFreePwd(deviceBean)
                    }
                })
    }
}
