/*
 * Only true values act, each one calling onDeviceReady again; false is ignored.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.Observer

/**
 * Passes a finished auto scan that found devices ("start_auto_scan" dispatches true) on to the
 * logic's DeviceReady.
 */
internal class BleScanObserver(private val logic: SimpleBleScanLogic) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            logic.deviceReady.onDeviceReady()
        }
    }
}
