/*
 * Starts a scan from a builder and callback and returns a key; passing that key to stopScan ends
 * the scan, or to stopPartScan ends one scan type.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder

interface IActivatorScan {

    fun startScan(
        scanBuilder: TyActivatorScanBuilder,
        scanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey

    fun stopScan(scanKey: TyActivatorScanKey)


    fun stopPartScan(scanKey: TyActivatorScanKey, scanType: TyActivatorScanType)


}
