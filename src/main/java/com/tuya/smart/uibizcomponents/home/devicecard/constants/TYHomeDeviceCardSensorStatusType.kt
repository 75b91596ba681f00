package com.tuya.smart.uibizcomponents.home.devicecard.constants

/**
 * How a sensor's status is shown on its card.
 */
enum class TYHomeDeviceCardSensorStatusType {
    NORMAL, ALERT, WARNING, OFFLINE
}
