package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.android.ble.api.ScanType

/**
 * The Bluetooth devices a background scan looks for unless the caller names others.
 */
val blueScanDefaultTypeList: List<ScanType> = listOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH, ScanType.TY_BEACON)

/**
 * Wi-Fi signal pictures by level (0 weakest to 3 strongest).
 */
val RSSI_IMAGE = intArrayOf(
    R.drawable.activator_wifi_rssi_0,
    R.drawable.activator_wifi_rssi_1,
    R.drawable.activator_wifi_rssi_2,
    R.drawable.activator_wifi_rssi_3
)
