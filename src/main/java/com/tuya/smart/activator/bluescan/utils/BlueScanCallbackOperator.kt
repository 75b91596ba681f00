/*
 * Keeps one BlueScanManager per OnScanCallback in a concurrent map, creating it on first request
 * and stopping and removing it on clear. Clearing a callback that has no entry returns false and
 * touches nothing. When the last entry is removed, the core kit's BLE scan is stopped as well.
 */
package com.tuya.smart.activator.bluescan.utils

import com.tuya.smart.activator.bluescan.BlueScanManager
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

object BlueScanCallbackOperator {

    private val mBlueScanCacheMap = ConcurrentHashMap<OnScanCallback, BlueScanManager>()

    fun clearScanManagerInstance(deviceFoundCallback: OnScanCallback): Boolean {
        var isStopSuccess = true
        if (mBlueScanCacheMap[deviceFoundCallback] == null) {
            isStopSuccess = false
        } else {
            mBlueScanCacheMap[deviceFoundCallback]!!.stopBlueScan()
            mBlueScanCacheMap.remove(deviceFoundCallback)
            // The core kit's BLE scan is shared by every manager in the map, so it stops only once
            // no callback is left.
            if (mBlueScanCacheMap.size == 0) {
                L.d("bluescan_","real stop")
                TyActivatorDeviceCoreKit.bleOperator.stopLeScan()
            }
            L.d("blueScan_","clear success : $mBlueScanCacheMap")
        }
        return isStopSuccess
    }

    fun getScanManagerInstance(deviceFoundCallback: OnScanCallback): BlueScanManager {
        // A callback that already has a manager gets the same one back, so repeated calls never
        // start a second manager for it.
        if (mBlueScanCacheMap[deviceFoundCallback] == null) {
            mBlueScanCacheMap[deviceFoundCallback] = BlueScanManager.init()
            L.d("blueScan_","new one : $mBlueScanCacheMap")
        }
        return mBlueScanCacheMap[deviceFoundCallback]!!
    }
}
