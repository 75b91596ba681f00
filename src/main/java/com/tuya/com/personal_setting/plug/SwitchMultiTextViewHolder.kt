/*
 * Binds a SwitchMultiTextBean to a row view that has a title, a description and a switch. Callers
 * attach the switch's change listener separately through updateSwitchListener. update then copies
 * the bean's text and state into the views and tags the switch with the bean.
 */
package com.tuya.com.personal_setting.plug

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * Holder of a switch row with a description.
 */
class SwitchMultiTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchMultiTextBean>(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tv_title_delegate)
    private val subTitleView: TextView = itemView.findViewById(R.id.tv_descinfo_delegate)
    private val switchButton: CompoundButton = itemView.findViewById(R.id.sb_switch)

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchButton.setOnCheckedChangeListener(listener)
    }

    override fun update(dataBean: SwitchMultiTextBean) {
        super.update(dataBean)
        titleView.text = dataBean.text
        subTitleView.text = dataBean.subTitle
        // The tag is set before the check state is changed, so a listener fired by the line below
        // already finds this row's bean on the reused switch.
        switchButton.tag = dataBean
        // Setting isChecked while a listener is attached calls that listener. The comparison skips
        // the call when the view already shows the bean's state.
        if (switchButton.isChecked != dataBean.isOpen) {
            switchButton.isChecked = dataBean.isOpen
        }
    }
}
