/*
 * Runnable that a ScanBlock posts to start device discovery; the block's scanTypes are spread into
 * the varargs call, so an empty collection passes no types.
 */
package com.tuya.smart.homepage.common.block.common

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.common.utils.L

/**
 * Starts the device discovery with the scan types of the block's last run; a scan that finds
 * devices answers through the block's response.
 */
internal class ScanRunner(private val block: ScanBlock) : Runnable {
    override fun run() {
        L.d(block.tag, "start scan: ${block.scanTypes}")
        TuyaDeviceActivatorManager.getDiscoverManager().startScan(block.response, *block.scanTypes.toTypedArray())
    }
}
