package com.tuya.smart.timing.api.callback

/**
 * The answer of a timer request. A callback that takes a wider (nullable) result may stand where a
 * narrower one is asked for.
 */
interface ITuyaSmartResultCallback<in T> {
    fun onSuccess(result: T?)

    fun onFailure(errorCode: String?, errorMsg: String?)
}
