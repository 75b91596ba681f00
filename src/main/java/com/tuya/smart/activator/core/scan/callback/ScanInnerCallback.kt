/*
 * Defines the one sink through which every scan use case reports results. Each discovery route has
 * its own method, and failures go to onFoundError, so a consumer can tell which route produced a
 * result from the method that fires.
 */
package com.tuya.smart.activator.core.scan.callback

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.sdk.bean.DeviceBean

interface ScanInnerCallback {

    /**
     * Receives failures from the activation-based use cases, which tag the bean with their own
     * TyActivatorScanType and the error code.
     */
    fun onFoundError(failureBean: TyActivatorScanFailureBean)

    fun onFoundBlueTooth(tyDiscoverDeviceData: TyDiscoverDeviceData)

    fun onFoundSub(deviceBean: DeviceBean)

    fun onFoundEzDevice(deviceBean: DeviceBean)

    fun onFoundFreePwd(deviceBean: DeviceBean)

    fun onFoundGateway(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onFoundGwRouter(deviceBean: DeviceBean)

    fun onFoundLightning(searchDeviceInfoBean: SearchDeviceInfoBean)
}
