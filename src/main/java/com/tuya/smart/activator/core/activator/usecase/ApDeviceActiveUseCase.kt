/*
 * Runs AP-mode activation. It checks that ssid and token are present, builds an ActivatorBuilder
 * with the TY_AP model, and passes the SDK listener's callbacks on to builder.listener. Error
 * "1007" is read as a list of limited devices, each reported once through checkLimitBean; other
 * errors become error beans, and successes are filtered through checkSuccessBean. stop halts the
 * activator and clears the base-class maps, so a later start on the same instance can report the
 * same devices again.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum

/**
 * 功能描述: Ap配网激活
 */
class ApDeviceActiveUseCase: BaseActiveUseCase() {

    /**
     * Kept so stop can reach the activator made by the last start; it stays null if start returned
     * early on bad parameters.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        // A missing ssid or token ends the attempt before any SDK call and reports
        // INVALID_PARAMETER in AP mode with canRetry false; an empty password is accepted.
        if(TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)){
            builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.AP, null, false))
            return
        }
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid).setContext(builder.context).setPassword(builder.password)
                .setActivatorModel(ActivatorModelEnum.TY_AP).setTimeOut(builder.timeOut).setToken(builder.token)
                .setListener(object: ITuyaSmartActivatorListener{
                    override fun onError(errorCode: String, errorMsg: String) {
                        // For "1007", errorMsg holds a JSON array of TyDeviceActiveLimitBean
                        // rather than text; a null or empty array reports nothing.
                        if("1007" == errorCode){
                            val beans = JSON.parseArray<TyDeviceActiveLimitBean>(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if(beans != null && beans.isNotEmpty()){
                                for(bean in beans){
                                    // checkLimitBean drops beans that have neither uuid nor id,
                                    // and beans already reported, so repeated errors for one
                                    // device reach onActiveLimited only once.
                                    if(checkLimitBean(bean)) {
                                        bean.mode = TyDeviceActiveModeEnum.AP
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                        }else{
                            builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.AP))
                        }
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // A second success for the same devId is swallowed until clearCache runs.
                        if(checkSuccessBean(deviceBean))
                            builder.listener.onActiveSuccess(deviceBean)
                    }

                    override fun onStep(step: String, data: Any) {
                        // Only two step names are forwarded: "device_find" data is cast to String,
                        // and "device_bind_success" data to DeviceBean for its devId; other steps
                        // are ignored.
                        if("device_find" == step){
                            builder.listener.onFind(data as String)
                        }else if("device_bind_success" == step){
                            builder.listener.onBind((data as DeviceBean).devId)
                        }
                    }

                })
        // The activator is created from the finished builder and started right away.
        mTyActivator = TyActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)
        mTyActivator?.start()
    }

    override fun stop() {
        // Clearing the caches after stopping resets the duplicate checks for the next start.
        mTyActivator?.stop()
        clearCache()
    }
}
