/*
 * Binds an EmptyTextBean to its row: the base text holder runs its own update first, then the
 * bean's text is written into tv_empty_content.
 */
package com.tuya.smart.safety.base.plug

import android.view.View
import android.widget.TextView

import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class EmptyTextViewHolder(itemView: View) : AbsTextViewHolder<EmptyTextBean>(itemView) {
    private val textContent: TextView = itemView.findViewById(R.id.tv_empty_content)

    override fun update(dataBean: EmptyTextBean) {
        super.update(dataBean)
        textContent.text = dataBean.textContent
    }
}
