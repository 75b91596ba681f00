/*
 * Activates one Bluetooth LE device found by a scan. start resolves the builder's scan bean into
 * discover data and copies the address, type, product and uuid of its scan bean into a
 * BleActivatorBean. It then hands that bean to a new BLE activator from the core kit. The
 * activator's callbacks are translated for the builder's listener: the two known bind conflicts
 * become onActiveLimited, other failures become onActiveError, and a non-null device becomes
 * onActiveSuccess. currentBleUuid is the only state shared with stop, which halts activation by
 * that uuid, so stop does nothing until start has set it.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.api.IBleActivatorListener
import com.tuya.smart.sdk.bean.BleActivatorBean
import com.tuya.smart.sdk.bean.DeviceBean

class SingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set from builder.uuid first, then replaced by the scanned device's uuid once discover data
     * resolves; it tags error and limit beans and is the key stop uses.
     */
    private var currentBleUuid: String? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        currentBleUuid = builder.uuid
        // Fails fast only when both inputs are missing; a uuid alone still falls through to the
        // next check, which then fails because the scan bean is null, so in practice a scan bean
        // is required.
        if (TextUtils.isEmpty(currentBleUuid) && builder.tyActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }
        val tyDiscoverDeviceData =
            builder.tyActivatorScanDeviceBean?.let { ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it) }
        if (tyDiscoverDeviceData == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SINGLE_BLE,
                    currentBleUuid
                )
            )
            return
        }
        // Activation starts only when the scan bean resolves to discover data; otherwise start
        // reports an invalid parameter error.
        tyDiscoverDeviceData?.let {
            builder.scanDeviceBean = tyDiscoverDeviceData.scanDeviceBean
            // The scanned uuid replaces builder.uuid, so stop and later error and limit beans
            // refer to the device actually being activated; if the scan bean has no uuid this
            // becomes null and stop will do nothing.
            currentBleUuid = tyDiscoverDeviceData.scanDeviceBean?.uuid
            val scanDeviceBean = builder.scanDeviceBean
            val bleActivatorBean = BleActivatorBean().apply {
                // The device is bound into the current relation, whose id fills homeId.
                homeId = TyActivatorRelationKit.getRelation().relationId
                address = scanDeviceBean.address
                deviceType = scanDeviceBean.deviceType
                productId = scanDeviceBean.productId
                uuid = scanDeviceBean.uuid
                // bit 2 of the scan flag marks a shared device
                isShare = scanDeviceBean.flag shr 2 and 0x01 == 1
                timeout = builder.timeOut
            }
            TyActivatorDeviceCoreKit.getActivator()
                .newBleActivator().startActivator(bleActivatorBean, object : IBleActivatorListener {
                    override fun onFailure(code: Int, msg: String?, handle: Any?) {
                        L.d(TAG, "onFailure: code = $code  msg = $msg")
                        when {
                            // Only a ConfigErrorBean handle with one of these two codes counts as
                            // a limit; any other handle type or code, including a null handle,
                            // goes to the error branch with the numeric code turned into a string.
                            handle is ConfigErrorBean && (TextUtils.equals(
                                handle.errorCode,
                                "DEVICE_ALREADY_BIND"
                            ) || TextUtils.equals(
                                handle.errorCode,
                                "GUEST_NOT_SUPPORT_STRONG_BIND"
                            )) -> {
                                val limitBean = TyDeviceActiveLimitBean().apply {
                                    errorCode = handle.errorCode
                                    errorMsg = handle.errorMsg
                                    iconUrl = handle.iconUrl
                                    id = handle.devId
                                    name = handle.name
                                    // devId, name and icon come from the handle, but the uuid is
                                    // the one this use case tracked.
                                    uuid = currentBleUuid
                                    mode = TyDeviceActiveModeEnum.SINGLE_BLE
                                }
                                builder.listener.onActiveLimited(limitBean)
                                L.d(TAG, "onActiveLimited: ${handle}")
                            }
                            else -> {
                                L.d(
                                    TAG,
                                    "onActiveError: code = $code  msg = $msg  + uuid = $currentBleUuid"
                                )
                                builder.listener.onActiveError(
                                    checkErrorBean(
                                        code.toString(),
                                        msg,
                                        TyDeviceActiveModeEnum.SINGLE_BLE,
                                        currentBleUuid
                                    )
                                )
                            }
                        }
                    }

                    override fun onSuccess(deviceBean: DeviceBean?) {
                        // A null device is dropped: the listener hears neither success nor error
                        // for it.
                        if (deviceBean == null) {
                            return
                        }
                        L.d(TAG, "onSuccess: $deviceBean")
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                })


        }
    }

    override fun stop() {
        L.d(TAG, "stop  uuid = $currentBleUuid")
        // With no uuid recorded, for example when start returned early, stop does nothing.
        if (!TextUtils.isEmpty(currentBleUuid)) {
            // A fresh BLE activator is obtained here rather than the one used in start; the uuid
            // alone identifies what to stop.
            TyActivatorDeviceCoreKit.getActivator()
                .newBleActivator().stopActivator(currentBleUuid)
        }
    }

    companion object {
        private const val TAG = "SingleBleDeviceActiveUsecase"

    }
}
