/*
 * onSuccessResult reports both lists in a single call. The code and message passed to onFailure
 * may be null.
 */
package com.tuya.smart.activator.core.api.callback

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The devices the cloud has seen activated with a token: those that made it and those it refused.
 */
interface ILoopResultCallBack {
    fun onSuccessResult(successList: List<DeviceBean>, errorList: List<TyDeviceActiveLimitBean>)

    fun onFailure(errorCode: String?, errorMsg: String?)
}
