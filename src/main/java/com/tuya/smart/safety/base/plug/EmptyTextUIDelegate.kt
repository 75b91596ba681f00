/*
 * List delegate for EmptyTextBean rows. isUIItemBeanYouT accepts only that bean type. The delegate
 * inflates the empty-text layout, wraps each view in an EmptyTextViewHolder and hands each bean to
 * that holder for display. One Clickable instance both supplies the operator and takes the text
 * click listener.
 */
package com.tuya.smart.safety.base.plug

import android.content.Context
import android.view.View

import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class EmptyTextUIDelegate(mContext: Context) : BaseUIDelegate<EmptyTextBean, EmptyTextViewHolder>(mContext) {
    /**
     * Used by both generateOperator and setOnTextItemClickListener, so the operator and the
     * listener belong to the same click helper.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_empty_text
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is EmptyTextBean
    }

    override fun generateViewHolder(view: View): EmptyTextViewHolder? {
        return EmptyTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: EmptyTextViewHolder, dataBean: EmptyTextBean) {
        viewHolder.update(dataBean)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }
}
