/*
 * Runs camera QR pairing: the Wi-Fi name, password and token go into a camera activator that the
 * SDK drives. start requires a token and an ssid, wraps a StepListener for the QC mode, and
 * forwards the camera listener's success and error to it. The activator is stored so that stop can
 * stop it.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 功能描述: 摄像头扫码配网：摄像头扫描手机上的二维码（含 Wi-Fi 与 token）后上线
 */
class QcDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until start passes its checks, so stop does nothing on it before then.
     */
    private var mTyActivator: ITuyaCameraDevActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        val mode = TyDeviceActiveModeEnum.QC
        // The password is not checked, so an empty one is passed on as it is.
        if (TextUtils.isEmpty(builder.token) || TextUtils.isEmpty(builder.ssid)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode))
            return
        }
        val stepListener = StepListener(builder, mode)
        val cameraBuilder = TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                override fun onActiveSuccess(devResp: DeviceBean) {
                    stepListener.onActiveSuccess(devResp)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    stepListener.onError(errorCode, errorMsg)
                }

                // The QR code URL callback is ignored. Only success and error reach the listener.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                }
            })
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(cameraBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        mTyActivator?.stop()
        clearCache()
    }
}
