/*
 * The three arming states a home security system can hold.
 */
package com.tuya.smart.homearmed.protection.api.enum_

/**
 * Home security (arming) modes.
 */
enum class ModeType {
    HOME, AWAY, DISARMED
}
