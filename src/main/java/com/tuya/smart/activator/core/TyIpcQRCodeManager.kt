/*
 * Builds a camera activator from the Wi-Fi name, password and token, then asks it to create the QR
 * code. The result arrives later through the listener, which passes either the code's URL or the
 * error on to callBack.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Makes the content of the QR code a camera scans from the phone's screen: the Wi-Fi it is to join
 * and the pairing token.
 */
object TyIpcQRCodeManager {

    fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>) {
        val builder = TuyaCameraActivatorBuilder()
            .setSsid(ssid)
            .setPassword(pass)
            .setToken(token)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    callBack.onSuccess(qrcodeUrl)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    callBack.onError(errorCode, errorMsg)
                }

                // Left empty, so only the QR code result reaches callBack.
                override fun onActiveSuccess(devResp: DeviceBean) {
                }
            })
        // The activator comes from the core kit and is not kept here; only createQRCode is called
        // on it.
        TyActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(builder).createQRCode()
    }
}
