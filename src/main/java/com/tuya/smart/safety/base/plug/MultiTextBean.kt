package com.tuya.smart.safety.base.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * A row with a title, a description under it and a text on the right.
 */
class MultiTextBean : TextBean() {
    var descInfo: CharSequence? = null
    var subTitle: CharSequence? = null
}
