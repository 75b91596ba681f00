/*
 * Activates a single Bluetooth device whose uuid came from a QR code, through the activator
 * plugin's BLE activator for the current relation. start builds a BleActivatorBean from the
 * relation id, the uuid and the builder timeout, then starts the activator. The listener maps a
 * failure to either a limit or an error, and a success to onActiveSuccess. The uuid is kept in a
 * field so that failure reports and stop can reach it.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.sdk.api.IBleActivatorListener
import com.tuya.smart.sdk.bean.BleActivatorBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 功能描述: 扫描设备二维码得到 uuid 后，经蓝牙激活单点蓝牙设备
 */
class QRCodeSingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set in start. stop uses it to stop the activator for the same device.
     */
    private var currentBleUuid: String? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // The mode is always BT_QRCODE, whatever builder.activeModel holds.
        val mode = TyDeviceActiveModeEnum.BT_QRCODE
        currentBleUuid = builder.uuid
        if (TextUtils.isEmpty(currentBleUuid)) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode))
            return
        }
        val bleActivatorBean = BleActivatorBean().apply {
            homeId = TyActivatorRelationKit.getRelation().relationId
            uuid = currentBleUuid
            timeout = builder.timeOut
        }
        TyActivatorDeviceCoreKit.getActivator().newBleActivator().startActivator(bleActivatorBean, object : IBleActivatorListener {
            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                // Any ConfigErrorBean handle is reported as a limit, whatever its error code.
                // Other failures carry the integer code as a string; for example, 5 becomes "5".
                if (handle is ConfigErrorBean) {
                    builder.listener.onActiveLimited(TyDeviceActiveLimitBean().apply {
                        errorCode = handle.errorCode
                        errorMsg = handle.errorMsg
                        iconUrl = handle.iconUrl
                        id = handle.devId
                        name = handle.name
                        uuid = currentBleUuid
                        this.mode = mode
                    })
                } else {
                    builder.listener.onActiveError(checkErrorBean(code.toString(), msg, mode, currentBleUuid))
                }
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                if (deviceBean != null && checkSuccessBean(deviceBean)) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }
        })
    }

    override fun stop() {
        if (!TextUtils.isEmpty(currentBleUuid)) {
            // The stop goes through a freshly obtained BLE activator and identifies the device
            // only by its uuid.
            TyActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(currentBleUuid)
        }
        clearCache()
    }
}
