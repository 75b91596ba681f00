/*
 * Same shape as the energy entrance's listener: a flag and a product id, or an error.
 */
package com.tuya.smart.homepage.health.center.api.business

/**
 * Told whether the user may use the health centre entrance, with its product id.
 */
interface HealthCenterResultListener {
    fun onSuccess(entrance: Boolean, pId: String)

    fun onError(errorCode: String?, errorMsg: String?)
}
