/*
 * Identifies a cached language pack by product id and i18nTime.
 */
package com.tuya.smart.panel.i18n

 public data class I18nKey(
    val productId: String,
    val i18nTime: Long,
) {
    override fun toString(): String = "DeviceDO(productId=$productId, i18nTime=$i18nTime)"
}
