/*
 * Pairs a device over Bluetooth by handing a parameter map to the SDK's BLE manager for the
 * current relation. start picks the mode and the device uuid, fetches a token from the relation
 * when the builder has none, and then calls active. active builds the map and turns the manager's
 * callbacks into listener events. stop sets a flag that the token callback checks, stops the
 * config for the stored uuid and clears the cache.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 功能描述: 蓝牙+Wi-Fi 双模配网：经蓝牙下发 Wi-Fi 与 token
 */
open class MultModeActivateUseCase(
    private val defaultMode: TyDeviceActiveModeEnum = TyDeviceActiveModeEnum.MULT_MODE,
    private val sendsWifi: Boolean = true
) : BaseActiveUseCase() {

    /**
     * Set in start from the builder uuid or the scanned bean. The callbacks and stop read it
     * later.
     */
    private var currentBleUuid: String? = null

    /**
     * start clears this flag and stop sets it. Only the token success callback reads it.
     */
    private var mStopped = false

    /**
     * Expects builder.token to be set and currentBleUuid to be resolved, which start does before
     * calling this.
     */
    fun active(builder: TyDeviceActiveBuilder, mode: TyDeviceActiveModeEnum) {
        val map = HashMap<String, Any?>()
        map["token"] = builder.token
        // With sendsWifi false the map holds only token. Otherwise it also holds ssid and pwd.
        if (sendsWifi) {
            map["ssid"] = builder.ssid
            map["pwd"] = builder.password
        }
        TyActivatorDeviceCoreKit.bleManager.startBleConfig(TyActivatorRelationKit.getRelation().relationId, currentBleUuid, map, object : ITuyaBleConfigListener {
            override fun onFail(code: String, msg: String, handle: Any?) {
                val bean = handle as? ConfigErrorBean
                // These two error codes are reported as a limit carrying the device details, not
                // as an error. A handle that is not a ConfigErrorBean always goes to the error
                // branch.
                if (bean != null && (TextUtils.equals(bean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(bean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                    builder.listener.onActiveLimited(TyDeviceActiveLimitBean().apply {
                        this.errorCode = bean.errorCode
                        this.errorMsg = bean.errorMsg
                        this.iconUrl = bean.iconUrl
                        this.id = bean.devId
                        this.name = bean.name
                        this.uuid = currentBleUuid
                        this.mode = mode
                    })
                } else {
                    // The last argument is true only when the code equals the Wi-Fi password error
                    // code.
                    builder.listener.onActiveError(checkErrorBean(code, msg, mode, currentBleUuid,
                        TextUtils.equals(code, TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)))
                }
            }

            override fun onSuccess(deviceBean: DeviceBean) {
                // The device is forwarded only if the base check passes. Otherwise nothing is
                // reported.
                if (checkSuccessBean(deviceBean)) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }
        })
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        // A mode set on the builder wins over the constructor default. For example, a MULT_BLE
        // instance reports MULT_BLE unless the builder names another mode.
        val mode = builder.activeModel ?: defaultMode
        mStopped = false
        currentBleUuid = builder.uuid
        // The run needs either a uuid or a scanned bean. With neither, it ends with an invalid
        // parameter error.
        if (TextUtils.isEmpty(currentBleUuid) && builder.tyActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode))
            return
        }
        if (TextUtils.isEmpty(currentBleUuid)) {
            // The scanned bean's uniqueId is used only when the builder uuid is empty.
            currentBleUuid = builder.tyActivatorScanDeviceBean.uniqueId
        }
        // Without a token, one is fetched asynchronously from the relation before activating.
        if (TextUtils.isEmpty(builder.token)) {
            TyActivatorRelationKit.getRelation().getTokenByRelation(object : IDataCallBack<String> {
                override fun onSuccess(result: String) {
                    // If stop ran while the token was being fetched, the token is dropped and no
                    // config starts.
                    if (mStopped) {
                        return
                    }
                    // The token is stored on the builder because active reads it from there.
                    builder.token = result
                    active(builder, mode)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage, mode, currentBleUuid))
                }
            })
        } else {
            active(builder, mode)
        }
    }

    override fun stop() {
        mStopped = true
        // Skipped when no uuid was resolved, for example when start failed its parameter check.
        if (!TextUtils.isEmpty(currentBleUuid)) {
            TyActivatorDeviceCoreKit.bleManager.stopBleConfig(currentBleUuid)
        }
        clearCache()
    }
}
