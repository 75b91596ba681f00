package com.tuya.smart.safety.base.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * A spacer row, with an optional text.
 */
class EmptyTextBean : TextBean() {
    var textContent: CharSequence? = null
}
