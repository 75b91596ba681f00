/*
 * HomepageTriggerServiceImpl hands every listener the same list object in one dispatch.
 */
package com.tuya.smart.homepage.trigger.api.listener

import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Told the current home's devices each time the home page loads them.
 */
interface DevicesListener {
    fun onDevicesUpdate(devices: List<DeviceBean>)
}
