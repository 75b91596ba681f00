/*
 * Callback for a check-box row; it is handed the whole row bean, not just the boolean.
 */
package com.tuya.com.personal_setting.plug

/**
 * Told the row whose check box changed (its isOpen holds the new state).
 */
interface OnCheckBoxChangedListener {
    fun onSwitchChanged(bean: CheckBoxTextBean)
}
