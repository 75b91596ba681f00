package com.tuya.smart.timing.api.enums

/**
 * The timer operation a Bluetooth device is asked to carry out.
 */
enum class BleAlarmAction {
    ACTION_NULL,
    ACTION_ADD,
    ACTION_EDIT,
    ACTION_DELETE,
    ACTION_SYNC
}
