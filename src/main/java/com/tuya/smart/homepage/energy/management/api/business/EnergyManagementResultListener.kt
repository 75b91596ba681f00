/*
 * On success both values are non-null; on error the code and message may each be null.
 */
package com.tuya.smart.homepage.energy.management.api.business

/**
 * Told whether the home has the energy management entrance, with its product id.
 */
interface EnergyManagementResultListener {
    fun onSuccess(entrance: Boolean, pId: String)

    fun onError(errorCode: String?, errorMessage: String?)
}
