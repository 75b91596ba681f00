/*
 * BlueScanDeviceActivity sets these on each row and counts rows in DEVICE_COMPLETE_STATE as
 * successes.
 */
package com.tuya.smart.activator.bluescan.api.bean

/**
 * Where a found device stands in the manual Bluetooth list: ready to add, being added, added,
 * failed, or failed and ready to retry.
 */
enum class TyDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE
}
