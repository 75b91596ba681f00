/*
 * Starts an activation from a TyDeviceActiveBuilder configuration and stops it again.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder

interface ITyActiveManager {


    fun startActive(builder: TyDeviceActiveBuilder)

    fun stopActive()
}
