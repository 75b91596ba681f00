/*
 * Callback for a switch row with a description; it is handed the row bean itself rather than a
 * boolean.
 */
package com.tuya.com.personal_setting.plug

/**
 * Told the row whose switch changed (its isOpen holds the new state).
 */
interface OnSwitchMultiListener {
    fun onSwitchChanged(bean: SwitchMultiTextBean)
}
