/*
 * Gives each function kind a fixed integer code, 1 or 2, carried in type.
 */
package com.tuya.smart.scene.device.datapointdetail

/**
 * The kind of a device function offered as an action: a common function (one datapoint) or a
 * light's colour function (its colour, brightness and temperature datapoints together).
 */
enum class DpCodeType(val type: Int) {
    FUNCTION_TYPE_COMMON(1),
    FUNCTION_TYPE_LIGHT(2)
}
