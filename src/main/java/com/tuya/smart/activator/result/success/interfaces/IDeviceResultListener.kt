/*
 * Callback interface that hands over the bound devices together with the devices that failed.
 */
package com.tuya.smart.activator.result.success.interfaces

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

interface IDeviceResultListener {
    fun onDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>)
}
