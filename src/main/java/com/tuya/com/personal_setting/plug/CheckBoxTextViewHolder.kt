/*
 * Holds the title and animated checkbox of one checkbox row and copies a CheckBoxTextBean into
 * them, tagging the checkbox with the bean so a shared change listener can find it.
 */
package com.tuya.com.personal_setting.plug

import android.view.View
import android.widget.TextView
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

/**
 * CheckBoxText holder
 */

class CheckBoxTextViewHolder(itemView: View) : AbsTextViewHolder<CheckBoxTextBean>(itemView) {
    private var titleView: TextView? = null
    private var checkBox: CheckBoxWithAnim? = null

    init {
        // The casts throw if the layout lacks these ids or uses other view types for them.
        titleView = itemView.findViewById(R.id.tv_title_delegate) as TextView
        checkBox = itemView.findViewById(R.id.ck_img) as CheckBoxWithAnim
    }

    fun getTitleView(): TextView? {
        return titleView
    }

    fun getCheckBox(): CheckBoxWithAnim? {
        return checkBox
    }

    fun updateSwitchListener(onCheckedChangeListener: CheckBoxWithAnim.OnCheckedChangeListener?) {
        if (null != checkBox) {
            checkBox?.setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }

    override fun update(dataBean: CheckBoxTextBean) {
        super.update(dataBean)
        if (null != checkBox) {
            // The bean goes on the tag before the checked state is touched. A change listener
            // bound through updateSwitchListener then reads the bean now shown in this row, not
            // the one this holder showed before.
            checkBox?.tag = dataBean
        }
        if (null != titleView) {
            titleView?.text = dataBean.text
        }
        // isChecked is assigned only when it differs from the bean. For example, isOpen true on an
        // unchecked box sets it checked, while an already checked box is left alone.
        if (dataBean.isOpen) {
            if (null != checkBox && checkBox!!.isChecked!!.not()) {
                checkBox?.isChecked=(dataBean.isOpen)
            }
        } else {
            if (null != checkBox && checkBox!!.isChecked!!) {
                checkBox?.isChecked=(dataBean.isOpen)
            }
        }
    }
}
