/*
 * Shared base for activation use cases. It builds error beans and keeps two maps that suppress
 * repeated limit and success reports for the same device until clearCache empties them.
 */
package com.tuya.smart.activator.core.activator.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.activator.contract.IDeviceActiveUseCase
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 功能描述:  激活基类
 */
abstract class BaseActiveUseCase: IDeviceActiveUseCase {

    /**
     * Keyed by uuid, or by id when uuid is empty; only checkLimitBean fills it.
     */
    var limitMap: HashMap<String, TyDeviceActiveLimitBean> = HashMap()

    /**
     * Keyed by devId; only checkSuccessBean fills it.
     */
    var successMap: HashMap<String, DeviceBean> = HashMap()

    /**
     * Checks nothing; it only packs the values into a bean, with uuid defaulting to null and
     * canRetry to false.
     */
    fun checkErrorBean(errorCode: String, errorMsg: String?, mode: TyDeviceActiveModeEnum, uuid: String?=null, canRetry: Boolean = false): TyDeviceActiveErrorBean{
        return TyDeviceActiveErrorBean().apply {
            this.errCode = errorCode
            this.errMsg = errorMsg
            this.mode = mode
            this.id = uuid
            this.canRetry = canRetry
        }
    }

    /**
     * Returns true only the first time a key is seen. For example, a bean with empty uuid and id
     * "a1" is stored under "a1" and gives true; a later bean with id "a1" gives false.
     */
    fun checkLimitBean(limitBean: TyDeviceActiveLimitBean): Boolean{
        var uuid = limitBean.uuid
        if(TextUtils.isEmpty(uuid)){
            uuid = limitBean.id
        }
        if(TextUtils.isEmpty(uuid)) return false
        if(limitMap.containsKey(uuid)) return false
        limitMap[uuid] = limitBean
        return true
    }

    /**
     * Uses the same first-seen rule as checkLimitBean, keyed by devId.
     */
    fun checkSuccessBean(deviceBean: DeviceBean): Boolean{
        if(successMap.containsKey(deviceBean.devId)) return false
        successMap[deviceBean.devId] = deviceBean
        return true
    }

    fun clearCache(){
        limitMap.clear()
        successMap.clear()
    }
}
