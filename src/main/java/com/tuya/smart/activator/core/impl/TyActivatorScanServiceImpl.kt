/*
 * Implements the scan service by handing each call to ScanCallbackOperator, with a
 * TyActivatorScanKey tying a scan's builder and callback to its manager. startScan builds the key,
 * has the operator create and start a manager for it, and returns the key, which the caller must
 * keep to stop all or part of that scan.
 */
package com.tuya.smart.activator.core.impl

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.api.service.TyActivatorScanService
import com.tuya.smart.activator.core.scan.util.ScanCallbackOperator

class TyActivatorScanServiceImpl : TyActivatorScanService() {

    override fun startScan(scanBuilder: TyActivatorScanBuilder, scanCallback: TyActivatorScanCallback): TyActivatorScanKey {
        val tyActivatorScanKey = TyActivatorScanKey(scanBuilder, scanCallback)
        ScanCallbackOperator.init(tyActivatorScanKey).startScan(tyActivatorScanKey)
        return tyActivatorScanKey
    }

    override fun stopPartScan(scanKey: TyActivatorScanKey, scanType: TyActivatorScanType) {
        // The safe call turns this into a no-op when the operator returns no manager for the key.
        ScanCallbackOperator.getScanManager(scanKey)?.stopPartScan(scanType)
    }

    override fun stopScan(scanKey: TyActivatorScanKey) {
        ScanCallbackOperator.removeScanManagerInstance(scanKey)
    }
}
