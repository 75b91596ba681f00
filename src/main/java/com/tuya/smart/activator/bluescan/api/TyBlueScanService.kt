/*
 * A MicroService contract: a scan starts with the default timeout or an explicit one in
 * milliseconds, and stops by the same callback that started it.
 */
package com.tuya.smart.activator.bluescan.api

import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.api.service.MicroService

/**
 * The Bluetooth scan service the TyBlueScanDeviceManager facade looks up.
 */
abstract class TyBlueScanService : MicroService() {

    abstract fun startBlueScan(scanTypeList: List<ScanType>, onScanCallback: OnScanCallback)

    abstract fun startBlueScan(scanTypeList: List<ScanType>, timeOutMs: Long, onScanCallback: OnScanCallback)

    abstract fun stopBlueScan(onScanCallback: OnScanCallback)
}
