/*
 * onSuccess always carries a product; onError's code and message may each be null.
 */
package com.tuya.smart.homepage.energy.management.api.business

import com.tuya.smart.sdk.bean.ProductBean

/**
 * Told the product whose panel the energy management entrance opens.
 */
interface EnergyManagementPanelInfoResultListener {
    fun onSuccess(productBean: ProductBean)

    fun onError(errorCode: String?, errorMessage: String?)
}
