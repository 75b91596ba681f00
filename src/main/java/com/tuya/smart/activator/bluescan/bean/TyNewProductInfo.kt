/*
 * Both fields are nullable and start as null.
 */
package com.tuya.smart.activator.bluescan.bean

/**
 * A product's name and icon as the cloud gives them.
 */
class TyNewProductInfo {
    var name: String? = null
    var icon: String? = null

    override fun toString(): String = "TyNewProductInfo(name=$name, icon=$icon)"
}
