/*
 * Plain holder for the head row's data; texts start null and isTemporary starts false.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * The "My" page's head row: avatar, nickname, account name, and whether it is a guest account.
 */
class HeadTextBean : TextBean() {
    var headUrl: String? = null
    var nickName: String? = null
    var userName: String? = null
    var isTemporary: Boolean = false
}
