/*
 * Callers of TyBlueScanService implement this, and the same instance must be passed to
 * stopBlueScan to end that scan.
 */
package com.tuya.smart.activator.bluescan.api

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData

/**
 * Told of each device a Bluetooth scan finds (once per device, with its product's name and icon).
 */
interface OnScanCallback {
    fun deviceFound(data: TyDiscoverDeviceData)
}
