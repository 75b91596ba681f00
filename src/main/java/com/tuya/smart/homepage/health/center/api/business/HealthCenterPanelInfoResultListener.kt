/*
 * onSuccess always carries a product; onError's code and message may each be null.
 */
package com.tuya.smart.homepage.health.center.api.business

import com.tuya.smart.sdk.bean.ProductBean

/**
 * Told the product whose panel the health centre entrance opens.
 */
interface HealthCenterPanelInfoResultListener {
    fun onSuccess(productBean: ProductBean)

    fun onError(errorCode: String?, errorMsg: String?)
}
