/*
 * TyDiscoverDeviceData.deviceType picks one of these from the scanned configType, with SINGLE_BLE
 * as the default.
 */
package com.tuya.smart.activator.bluescan.api

/**
 * How a device heard over Bluetooth is activated.
 */
enum class TyDeviceBlueActiveTypeEnum {
    SINGLE_BLE,
    BLE_WIFI,
    BLE_WIFI_BLE_FIRST,
    BLE_CAT1,
    MULT_BLE,
    MULT_MODE,
    MESH_GW,
    MESH_SUB,
    SIGMESH_SUB,
    ZIGBEE_SUB,
    LIGHTNING
}
