/*
 * Sends one session-bound, version-1.0 product info request keyed by the scanned device's
 * productId and uuid, and has the answer parsed into TyNewProductInfo for the listener.
 */
package com.tuya.smart.activator.bluescan

import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.network.Business

/**
 * Asks the cloud for the product (name and icon) of a device a Bluetooth scan heard.
 */
class BlueScanBusiness : Business() {

    fun getProductInfo(scanDeviceBean: ScanDeviceBean, listener: ResultListener<TyNewProductInfo>) {
        val apiParams = ApiParams("tuya.m.product.info.get", "1.0")
        // This call requires a logged-in session.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", scanDeviceBean.productId)
        apiParams.putPostData("uuid", scanDeviceBean.uuid)
        apiParams.putPostData("mac", "")
        asyncRequest(apiParams, TyNewProductInfo::class.java, listener)
    }
}
