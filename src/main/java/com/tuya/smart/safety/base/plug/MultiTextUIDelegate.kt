/*
 * List delegate for MultiTextBean rows, built the same way as the empty-text delegate. It accepts
 * only that bean type, inflates the clickable title-and-description layout, creates a
 * MultiTextViewHolder for each view and forwards each bean to that holder's update method. The
 * operator and the click listener both go through one shared Clickable instance.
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

/**
 * 点击文本代理（标题、描述、提示文本、图标）
 */
class MultiTextUIDelegate(mContext: Context) : BaseUIDelegate<MultiTextBean, MultiTextViewHolder>(mContext) {
    private val mClickAble: IClickAble = Clickable()

    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_click_text_desc
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is MultiTextBean
    }

    override fun generateViewHolder(view: View): MultiTextViewHolder? {
        return MultiTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: MultiTextViewHolder, dataBean: MultiTextBean) {
        viewHolder.update(dataBean)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }
}
