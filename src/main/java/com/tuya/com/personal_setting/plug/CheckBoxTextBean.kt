/*
 * Adds a tick flag to a text row; isOpen starts false, so a new row shows unticked.
 */
package com.tuya.com.personal_setting.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * A row with a title and a check box (one choice of a list, e.g. the night mode).
 */
class CheckBoxTextBean : TextBean() {
    var isOpen: Boolean = false
}
