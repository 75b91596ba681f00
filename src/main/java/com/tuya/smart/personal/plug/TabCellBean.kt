/*
 * Data for one tab cell: an optional icon, its position and a new-item flag.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

class TabCellBean : TextBean() {
    var iconResId: Int? = null
    var iconFontKey: String? =null
    var value: TabCellPosition = TabCellPosition.CENTER

    var hasNew = false
}
