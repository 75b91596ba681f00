/*
 * Called with the new name after a rename succeeds.
 */
package com.tuya.smart.activator.result.success.interfaces

/**
 * A rename on the result page went through; the device's new name.
 */
interface ISuccessCallback {
    fun onSuccess(name: String)
}
