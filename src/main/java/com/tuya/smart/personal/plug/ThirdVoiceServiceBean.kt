/*
 * Carries the data for the third-party service card: an optional service list and the display type
 * that ThirdServiceViewHolder switches on. Its equality decides whether the holder rebinds.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.uispec.list.plug.text.TextBean

class ThirdVoiceServiceBean : TextBean() {
    var itemName: String? = null

    var iconUrl: String? = null

    var list: List<SingleServiceBean>? = null

    var type: ThirdType = ThirdType.NONE

    /**
     * Compares only the four fields declared here. The list is compared with List equality, so two
     * beans are equal when their elements are equal in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThirdVoiceServiceBean


        if (itemName != other.itemName) return false
        if (iconUrl != other.iconUrl) return false
        if (list != other.list) return false
        return type == other.type
    }

    /**
     * Combines the same four fields as equals, so equal beans produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = itemName?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }
}
