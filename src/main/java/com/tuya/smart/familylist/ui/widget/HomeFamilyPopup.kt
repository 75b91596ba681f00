/*
 * Contract for a popup that shows given content near an optional anchor and hides it.
 */
package com.tuya.smart.familylist.ui.widget

import android.view.View

/**
 * The home-switch popup: shows a view (under an anchor) and hides it.
 */
interface HomeFamilyPopup {
    fun show(contentView: View, anchor: View?)

    fun dismiss()
}
