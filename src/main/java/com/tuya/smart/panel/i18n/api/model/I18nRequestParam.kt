/*
 * Carries a nullable product id and an i18nTime that defaults to 0.
 */
package com.tuya.smart.panel.i18n.api.model

 data class I18nRequestParam(
    val productId: String?,
    val i18nTime: Long = 0,
) {
   override fun toString(): String {
      return "I18nRequestParam(productId=$productId, i18nTime=$i18nTime)"
   }
}
