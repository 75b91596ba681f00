package com.tuya.smart.uibizcomponents.basecontainer

/**
 * How a component's size is given: fixed, or as a share of its parent.
 */
enum class SizeMode {
    FIXED, PERCENT
}
