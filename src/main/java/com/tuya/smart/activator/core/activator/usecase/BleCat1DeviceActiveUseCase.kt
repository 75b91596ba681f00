/*
 * Activates a BLE Cat1 device. start takes the device uuid from the builder or from the scanned
 * device bean, fetches a token from the relation kit when the builder has none, and then active
 * calls bleManager.startBleConfig with the relationId, the uuid and a map holding the token. Two
 * binding error codes are reported as limit beans; other failures become error beans that are
 * marked retryable only for a wrong Wi-Fi password. mStopped lets stop, called while the token is
 * still being fetched, prevent configuration from starting; stop also cancels configuration by
 * uuid.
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
 * 功能描述: 蓝牙Cat1激活
 */
class BleCat1DeviceActiveUseCase: BaseActiveUseCase() {

    companion object{
        /**
         * Key under which the token goes into the extras map passed to startBleConfig.
         */
        private const val TOKEN = "token"
    }

    /**
     * Set on each start; used to start and stop configuration and copied into error and limit
     * beans.
     */
    private var currentBleUuid: String? = null

    /**
     * start resets it to false and stop sets it to true; only the token success callback reads it.
     */
    private var mStopped = false

    /**
     * Expects builder.token to be set already; it is called directly when the caller gave a token,
     * or after a token fetch succeeds.
     */
    fun active(builder: TyDeviceActiveBuilder){
        val map = HashMap<String, Any?>()
        map[TOKEN] = builder.token
        TyActivatorDeviceCoreKit.bleManager.startBleConfig(TyActivatorRelationKit.getRelation().relationId, currentBleUuid, map, object: ITuyaBleConfigListener{

            override fun onFail(code: String, msg: String, handle: Any?) {
                var bean = handle as? ConfigErrorBean
                // Only these two ConfigErrorBean codes count as limits; a handle that is null or
                // of another type goes to the error path.
                if(bean != null && (TextUtils.equals(bean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(bean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))){
                    builder.listener.onActiveLimited(
                        TyDeviceActiveLimitBean().apply {
                            this.errorCode = bean.errorCode
                            this.errorMsg = bean.errorMsg
                            this.iconUrl = bean.iconUrl
                            this.id = bean.devId
                            this.name = bean.name
                            // uuid comes from the resolved currentBleUuid, while id comes from the
                            // devId the device reports.
                            this.uuid = currentBleUuid
                            this.mode = TyDeviceActiveModeEnum.BLE_CAT1
                        }
                    )
                }else{
                    // canRetry is true only when code equals the WIFI_PASSWORD_ERROR code.
                    builder.listener.onActiveError(
                        checkErrorBean(
                            code,
                            msg,
                            TyDeviceActiveModeEnum.BLE_CAT1,
                            currentBleUuid,
                            TextUtils.equals(code, TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        )
                    )
                }
            }

            override fun onSuccess(deviceBean: DeviceBean) {
                // Forwarded as is, without passing through checkSuccessBean.
                builder.listener.onActiveSuccess(deviceBean)
            }
        })

    }

    override fun start(builder: TyDeviceActiveBuilder) {
        mStopped = false
        currentBleUuid = builder.uuid
        // Needs either an explicit uuid or a scanned bean; with both missing it reports
        // INVALID_PARAMETER without a uuid.
        if(TextUtils.isEmpty(currentBleUuid) && builder.tyActivatorScanDeviceBean == null){
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.BLE_CAT1))
            return
        }

        // An explicit builder.uuid takes priority over the scanned bean's uniqueId.
        if(TextUtils.isEmpty(currentBleUuid)){
            currentBleUuid = builder.tyActivatorScanDeviceBean.uniqueId
        }

        // A missing token is fetched asynchronously before configuration starts.
        if(TextUtils.isEmpty(builder.token)){
            TyActivatorRelationKit.getRelation().getTokenByRelation(object: IDataCallBack<String>{
                override fun onSuccess(result: String) {
                    // If stop ran while the token was being fetched, the result is dropped and no
                    // configuration starts.
                    if (mStopped) {
                        return
                    }
                    // Writes the token back into the builder, because active reads it from there.
                    builder.token = result
                    active(builder)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // Token failure is reported as GET_TOKEN_FAILURE, keeping the relation kit's
                    // message and the resolved uuid.
                    builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage, TyDeviceActiveModeEnum.BLE_CAT1, currentBleUuid))
                }
            })
        }else{
            active(builder)
        }
    }

    override fun stop() {
        mStopped = true
        // stopBleConfig is called only when a uuid was resolved.
        if(!TextUtils.isEmpty(currentBleUuid))
            TyActivatorDeviceCoreKit.bleManager.stopBleConfig(currentBleUuid)
    }

}
