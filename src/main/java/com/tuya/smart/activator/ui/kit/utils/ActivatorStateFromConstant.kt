/*
 * Reports which ways of finding devices the pairing entrance offers. Each is a fixed yes, except
 * Bluetooth, which depends on the phone.
 */
package com.tuya.smart.activator.ui.kit.utils

/**
 * Which ways of finding devices this app offers on the pairing entrance (all of them here).
 */
object ActivatorStateFromConstant {

    fun isSupportAutoScan(): Boolean = true

    /**
     * Asked again on every call, so the answer follows the device's Bluetooth support.
     */
    fun isSupportBleScan(): Boolean = BluetoothUtils.isSupportBluetooth()

    fun isSupportCameraScan(): Boolean = true

    fun isSupportEZScan(): Boolean = true

    fun isSupportLigthScan(): Boolean = true

    fun isSupportLocalScan(): Boolean = true

    fun isSupportZigbeeScan(): Boolean = true
}
