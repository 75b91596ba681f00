/*
 * Ordinal order is show order, so reordering the entries changes which mask comes first.
 */
package com.tuya.smart.homepage.mask

/**
 * The order in which guide masks show on one page: the lower, the earlier.
 */
enum class Priority {
    ADD_DEVICE_OR_SCENE,
    ENTRANCE
}
