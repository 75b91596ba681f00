/*
 * Requests a product's panel language pack through the tuya.m.i18n.get API, version 2.0, and hands
 * the result, typed as String, to the caller's listener.
 */
package com.tuya.smart.panel.i18n

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class I18nBusiness : Business() {

    companion object {
        /** 面板国际化接口 */
        const val apiName = "tuya.m.i18n.get"
    }

    /**
     * 根据产品id查询语言包
     * apiName = "tuya.m.i18n.get"
     */
    fun fetchI18n(productId: String, listener: Business.ResultListener<String>) {
        val apiParams = ApiParams(apiName, "2.0")
        // The request is marked as needing a logged-in session; the remaining post fields are
        // fixed values.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId) // 产品id
        apiParams.putPostData("moduleName", "h5") // 模块类型，这里固定为h5
        apiParams.putPostData("endId", 2) // 这里固定为2
        apiParams.putPostData("osId", 0) // 这里固定为0
        asyncRequest(apiParams, String::class.java, listener)
    }
}
