/*
 * BleScanObserver calls it once for every true scan result.
 */
package com.tuya.smart.homepage.simple

/**
 * Told that the auto scan found devices nearby.
 */
interface DeviceReady {
    fun onDeviceReady()
}
