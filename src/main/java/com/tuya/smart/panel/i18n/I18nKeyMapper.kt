/*
 * Converts a request parameter into an I18nKey, throwing NullPointerException when productId is
 * null and copying i18nTime unchanged.
 */
package com.tuya.smart.panel.i18n

import com.tuya.smart.panel.i18n.api.model.I18nRequestParam

 public object I18nKeyMapper {

    @JvmStatic
    public fun toI18nKey(param: I18nRequestParam): I18nKey {
        return I18nKey(param.productId
            ?: throw NullPointerException("productId can not be NULL !!!"), param.i18nTime)
    }
}
