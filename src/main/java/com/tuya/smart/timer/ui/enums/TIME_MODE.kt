/*
 * Hour format that save passes along to the setting view model.
 */
package com.tuya.smart.timer.ui.enums

/**
 * How the time picker shows hours: 12 with AM/PM, or 24.
 */
enum class TIME_MODE {
    MODE_12,
    MODE_24
}
