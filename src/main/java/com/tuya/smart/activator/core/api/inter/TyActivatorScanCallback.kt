/*
 * Receiver for a scan started through IActivatorScan: found and updated device beans, failure
 * beans, and a finish signal that carries no data.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean

interface TyActivatorScanCallback {

    fun deviceFound(deviceBean: TyActivatorScanDeviceBean)


    fun scanFailure(failureBean: TyActivatorScanFailureBean)

    fun scanFinish()

    fun deviceUpdate(deviceBean: TyActivatorScanDeviceBean)

}
