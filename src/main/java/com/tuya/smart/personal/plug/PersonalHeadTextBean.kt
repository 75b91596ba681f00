/*
 * A list row carrying only the avatar url, null until set.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * A row with the user's avatar (the account page's head).
 */
class PersonalHeadTextBean : TextBean() {
    var headUrl: String? = null
}
