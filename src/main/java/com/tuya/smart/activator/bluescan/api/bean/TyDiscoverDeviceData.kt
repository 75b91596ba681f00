/*
 * Wraps a nullable scan result with its product's name and icon. The id and activation type are
 * worked out again from the scan result on every read.
 */
package com.tuya.smart.activator.bluescan.api.bean

import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum
import com.tuya.smart.android.ble.api.ScanDeviceBean

/**
 * A device a Bluetooth scan found, with its product's name and icon; how it is activated follows
 * from the kind of pairing it announces.
 */
class TyDiscoverDeviceData(
    val scanDeviceBean: ScanDeviceBean?,
    val deviceName: String?,
    val deviceIcon: String?
) {
    /**
     * Null when there is no scan result.
     */
    val uniqueId: String?
        get() = scanDeviceBean?.uuid

    /**
     * Any other configType, or a null scan result, gives SINGLE_BLE; for example,
     * "config_type_beacon" gives ZIGBEE_SUB.
     */
    val deviceType: TyDeviceBlueActiveTypeEnum
        get() = when (scanDeviceBean?.configType) {
            "config_type_wifi" -> TyDeviceBlueActiveTypeEnum.BLE_WIFI
            "config_type_cat1" -> TyDeviceBlueActiveTypeEnum.BLE_CAT1
            "config_type_mesh" -> TyDeviceBlueActiveTypeEnum.MESH_SUB
            "config_type_sigmesh" -> TyDeviceBlueActiveTypeEnum.SIGMESH_SUB
            "config_type_beacon" -> TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB
            else -> TyDeviceBlueActiveTypeEnum.SINGLE_BLE
        }

    /**
     * Leaves out the icon and the unique id.
     */
    override fun toString(): String {
        return "TyDiscoverDeviceData(scanDeviceBean=$scanDeviceBean, deviceName=$deviceName, deviceType=$deviceType)"
    }
}
