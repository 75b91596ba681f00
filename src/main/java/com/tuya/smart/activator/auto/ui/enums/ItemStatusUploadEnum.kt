/*
 * Each constant carries the lower-case string in type, and that string is reported instead of the
 * enum name. Renaming a constant keeps the reported value, while changing type changes it.
 */
package com.tuya.smart.activator.auto.ui.enums

/**
 * The states of the automatic scan's rows (Wi-Fi, Bluetooth, gateway, result) reported to the
 * statistics, by their report value.
 */
enum class ItemStatusUploadEnum(val type: String) {
    WIFI_NOT_OPEN("wifi_not_open"),
    WIFI_NOT_CONFIG("wifi_not_config"),
    WIFI_IS_CONFIG("wifi_is_config"),
    BT_NOT_OPEN("bt_not_open"),
    BT_OPEN("bt_open"),
    GATEWAY_NOT_CHOOSE("gateway_not_choose"),
    GATEWAY_IS_CHOOSE("gateway_is_choose"),
    SCAN_RESULT_SUCCESS("scan_result_success")
}
