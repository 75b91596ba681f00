package com.tuya.com.personal_setting.plug

import android.content.Context
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate

/**
 * A controller that displays Switch text with a custom layout
 *
 */
class CustomSwitchTextUIDelegate(context: Context?) : SwitchTextUIDelegate(context) {

    /**
     * Only the layout is replaced; all binding stays in SwitchTextUIDelegate.
     */
    override fun getLayoutResId(): Int {
        return R.layout.custom_ui_baselist_delegate_text_switch
    }
}
