/*
 * Each OnScanCallback gets its own BlueScanManager from BlueScanCallbackOperator, keyed by that
 * callback, and stopping clears the manager for the same callback. The two-argument start passes
 * BlueScanManager.DEFAULT_TIMEOUT converted to Long.
 */
package com.tuya.smart.activator.bluescan

import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanService
import com.tuya.smart.activator.bluescan.utils.BlueScanCallbackOperator
import com.tuya.smart.android.ble.api.ScanType

/**
 * Runs one BlueScanManager per callback (BlueScanCallbackOperator keeps them).
 */
class TyBlueScanServiceImpl : TyBlueScanService() {

    override fun startBlueScan(scanTypeList: List<ScanType>, onScanCallback: OnScanCallback) {
        startBlueScan(scanTypeList, BlueScanManager.DEFAULT_TIMEOUT.toLong(), onScanCallback)
    }

    override fun startBlueScan(scanTypeList: List<ScanType>, timeOutMs: Long, onScanCallback: OnScanCallback) {
        BlueScanCallbackOperator.getScanManagerInstance(onScanCallback).startBlueScan(scanTypeList, timeOutMs, onScanCallback)
    }

    override fun stopBlueScan(onScanCallback: OnScanCallback) {
        BlueScanCallbackOperator.clearScanManagerInstance(onScanCallback)
    }
}
