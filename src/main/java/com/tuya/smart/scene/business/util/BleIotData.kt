package com.tuya.smart.scene.business.util

/**
 * One transparent data packet to or from a Bluetooth device.
 */
data class BleIotData(
    val actionType: Int,
    val data: List<Byte>,
    val subCmd: Int,
    val packetMaxSize: Int,
)
