/*
 * A single-method listener that receives the setting's new state as open.
 */
package com.tuya.smart.login_finger_login_api.plugin

/**
 * Told when the fingerprint sign-in setting changed.
 */
interface OnChangeListener {
    fun onChange(open: Boolean)
}
