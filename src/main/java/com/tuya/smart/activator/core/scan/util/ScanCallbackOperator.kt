/*
 * Keeps one scan manager per scan key in a process-wide concurrent map. init returns the cached
 * manager or creates and stores one, while getScanManager only looks it up, so a lookup finds
 * something only after init. removeScanManagerInstance stops a manager before dropping its entry.
 */
package com.tuya.smart.activator.core.scan.util

import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.activator.scan.constant.logd

import java.util.concurrent.ConcurrentHashMap

/**
 * @Description 用来保存scankey与scanmanager的映射关系
 */
object ScanCallbackOperator{

    private val mCacheScanMap by lazy { ConcurrentHashMap<TyActivatorScanKey, ScanDeviceManager>() }

    fun getScanManager(scanKey: TyActivatorScanKey): ScanDeviceManager? {
        return mCacheScanMap[scanKey]

    }

    fun init(scanKey: TyActivatorScanKey): ScanDeviceManager {

        if (mCacheScanMap[scanKey] == null) {
            mCacheScanMap[scanKey] = ScanDeviceManager()
        }

        return mCacheScanMap[scanKey]!!
    }



    fun removeScanManagerInstance(scanKey: TyActivatorScanKey?) {

        scanKey ?: run{
            loge("scankey is null !")
            return
        }

        mCacheScanMap[scanKey]?.apply {
            stopScan()
        } ?: kotlin.run {
            logd("remove failure,dont has this scankey!")
            return
        }

        mCacheScanMap.remove(scanKey)

        logd("remove success !!!,$mCacheScanMap")
    }

}
