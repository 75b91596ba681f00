/*
 * Runs a Bluetooth scan through the TyBlueScanDeviceManager singleton and relays each discovered
 * device to onFoundBlueTooth. startDIYTypeScan and stopBlueScan both receive the same
 * mScanCallback object, so start and stop refer to one listener.
 */
package com.tuya.smart.activator.core.scan.usecase

import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.scan.base.AbsScanUseCase
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge

internal class BlueToothScanUsecase : AbsScanUseCase() {

    override fun stopScan() {
        logd("stop ${BlueToothScanUsecase::class.java.simpleName} scan !!")
        TyBlueScanDeviceManager.getInstance().stopBlueScan(mScanCallback)
    }

    override fun realStartScan() {
        // At least one Bluetooth scan type is required; with a null or empty list nothing is
        // started and onFoundBlueTooth never fires.
        if (mScanBuilder.blueToothScanTypeList.isNullOrEmpty()) {
            loge("blueToothScanTypeList is null!!!")
            return
        }

        TyBlueScanDeviceManager.getInstance().startDIYTypeScan(
                mScanBuilder.millisTimeout,
                mScanCallback,
                mScanBuilder.blueToothScanTypeList
        )
    }

    /**
     * Held in one field so the same instance is passed on both start and stop; it forwards each
     * found device to the scan callback unchanged.
     */
    private var mScanCallback: OnScanCallback = object : OnScanCallback {

        override fun deviceFound(data: TyDiscoverDeviceData) {
            mScanInnerCallback.onFoundBlueTooth(data)
        }
    }
}
