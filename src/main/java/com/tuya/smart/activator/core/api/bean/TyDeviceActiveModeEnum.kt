/*
 * The type values are neither in declaration order nor contiguous; for example, ZIGBEE_SUB is 3
 * and BT_QRCODE is 13. Look a mode up by type, not by ordinal.
 */
package com.tuya.smart.activator.core.api.bean

/**
 * The activation modes of the core activator; TyDeviceActiveManager picks one use case for each.
 * type is the mode's number in the statistics (the config-way numbers where one exists).
 */
enum class TyDeviceActiveModeEnum(val type: Int) {
    EZ(1),
    AP(2),
    QC(4),
    QC_NO_WIFI(11),
    WN(8),
    SUB(9),
    NB(5),
    GPRS(6),
    QR(10),
    SINGLE_BLE(100),
    BLE_WIFI(101),
    MULT_MODE(103),
    MULT_BLE(104),
    BLE_WIFI_BLE_FIRST(105),
    MESH_GW(102),
    MESH_SUB(106),
    SIGMESH_SUB(107),
    ZIGBEE_SUB(3),
    LIGHTNING(108),
    FREE_PASS(109),
    GW_ROUTER(110),
    EZ_NO_BIND(111),
    BLE_CAT1(112),
    BT_QRCODE(13)
}
