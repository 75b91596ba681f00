/*
 * Results come back through callbacks, except the capability check, which answers synchronously.
 * Bonding and removing a bond are keyed by mac, while the state query is keyed by device id.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.callback.IbtConnectListener
import com.tuya.smart.android.ble.api.BluetoothBondStateBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Bonding the phone to the classic Bluetooth of a paired device (e.g. for audio).
 */
interface ITyActivatorBtConfig {
    fun creatBtBond(mac: String, bluetoothBondResponse: IResultCallback)

    /**
     * deviceBean may be null both here and in isBTCapabilitySupport.
     */
    fun doBTConnect(deviceBean: DeviceBean?, iBtConnectListener: IbtConnectListener)

    fun isBTCapabilitySupport(deviceBean: DeviceBean?): Boolean

    fun queryDeviceBtInfo(devid: String, bluetoothBondStateResponse: ITuyaResultCallback<BluetoothBondStateBean>)

    fun removeBtBond(mac: String, bluetoothRemoveBondResponse: IResultCallback)
}
