/*
 * Defines the scan lifecycle shared by use cases: startScan stores the builder and inner callback,
 * then calls the subclass's realStartScan, which can read them. Reading the lateinit fields before
 * startScan throws UninitializedPropertyAccessException.
 */
package com.tuya.smart.activator.core.scan.base

import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder
import com.tuya.smart.activator.core.scan.callback.ScanInnerCallback
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge

/**
 * description : base scan event
 */
abstract class AbsScanUseCase {

    protected lateinit var mScanInnerCallback: ScanInnerCallback
    protected lateinit var mScanBuilder: TyActivatorScanBuilder

    fun startScan(scanBuilder: TyActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        logd("startScan$scanBuilder", javaClass.simpleName)
        mScanInnerCallback = scanInnerCallback
        mScanBuilder = scanBuilder
        if (scanBuilder == null) {
            loge("scanInnerCallback == null or scanBuilder == null !!!", javaClass.simpleName)
        }

        // Called last so that both fields are set before the subclass runs.
        realStartScan()

    }

    /**
     * 开启
     */
    abstract fun realStartScan()

    /**
     * 停止扫描
     */
    abstract fun stopScan()

}
