/*
 * Checks whether a device, or any device in a group, has a product category listed in the
 * comma-separated "outdoors_product_codes" pack config value. The list is read once on first use,
 * and an empty value makes every check return false.
 */
package com.tuya.smart.homepage.utils

import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.tuyapackconfig.PackConfig

/**
 * Matches devices and groups against the product categories configured in "outdoors_product_codes".
 */
class HomeDataFilter {

    private val codes: List<String> by lazy {
        val codeString = PackConfig.getString("outdoors_product_codes", "")
        if (codeString.isEmpty()) {
            ArrayList()
        } else {
            // Entries are not trimmed, so "a, b" gives " b", which only matches a category that
            // has the same leading space.
            codeString.split(",")
        }
    }

    fun inConfig(deviceBean: DeviceBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }
        deviceBean.productBean?.category?.let {
            return codes.contains(it)
        }
        return false
    }

    fun inConfig(groupBean: GroupBean): Boolean {
        if (codes.isEmpty()) {
            return false
        }
        groupBean.deviceBeans?.let {
            if (it.isEmpty()) {
                return false
            }
            for (bean in it) {
                val category = bean.productBean?.category
                if (codes.contains(category)) {
                    return true
                }
            }
        }
        return false
    }
}
