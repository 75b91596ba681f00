package com.tuya.smart.panel.i18n.api

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.i18n.api.model.I18nRequestParam

/**
 * Both calls take an I18nRequestParam carrying productId and i18nTime; productId may be null.
 */
interface IPanelI18n {
    /**
     * Update the i18n json object
     * @param listener result callback of the update
     */
    fun updateI18n(requestParam: I18nRequestParam, listener: ITuyaResultCallback<Any>)

    /**
     * Get panel i18n message
     */
    fun getI18nMap(requestParam: I18nRequestParam): Map<String, Map<String, Any?>>
}
