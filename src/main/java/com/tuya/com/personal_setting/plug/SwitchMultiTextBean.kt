/*
 * Holds the data of a switch row: isOpen starts false and subTitle starts null. It also keeps a
 * CompoundButton, set and read through setmButton and getmButton, so this data object refers to a
 * view.
 */
package com.tuya.com.personal_setting.plug

import android.widget.CompoundButton
import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * A row with a title, a description and a switch; remembers the switch last flipped.
 */
class SwitchMultiTextBean : TextBean() {
    var isOpen: Boolean = false
    var subTitle: CharSequence? = null
    private var mButton: CompoundButton? = null

    fun setmButton(button: CompoundButton?) {
        mButton = button
    }

    fun getmButton(): CompoundButton? = mButton
}
