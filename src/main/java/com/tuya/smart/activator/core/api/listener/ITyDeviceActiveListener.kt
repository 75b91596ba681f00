/*
 * Each use case reports through builder.listener. StepListener passes the device_find data string
 * to onFind and the bound device's devId to onBind.
 */
package com.tuya.smart.activator.core.api.listener

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * What one activation reports: a device found (by uuid), bound (by devId), activated, refused by
 * the cloud (limited), or an error.
 */
interface ITyDeviceActiveListener {
    fun onFind(devId: String)

    fun onBind(devId: String)

    fun onActiveSuccess(deviceBean: DeviceBean)

    fun onActiveLimited(limitBean: TyDeviceActiveLimitBean)

    fun onActiveError(errorBean: TyDeviceActiveErrorBean)
}
