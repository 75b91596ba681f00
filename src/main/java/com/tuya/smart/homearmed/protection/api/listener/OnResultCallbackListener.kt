/*
 * Result of the entrance check: onSuccess gets a non-null flag, and onError gets the failure
 * details.
 */
package com.tuya.smart.homearmed.protection.api.listener

/**
 * Told the outcome of a home security request: whether the home has the entrance, or why the
 * request failed.
 */
interface OnResultCallbackListener {
    fun onSuccess(entrance: Boolean)

    fun onError(errorCode: String?, errorMsg: String?)
}
