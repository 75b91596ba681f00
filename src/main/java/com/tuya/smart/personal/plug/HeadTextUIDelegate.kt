/*
 * Connects HeadTextBean items in a uispec list to the personal_item_head layout and
 * HeadTextViewHolder. The list chooses this delegate by bean type, makes a holder for each
 * inflated view, and sends every bind to the holder. Clicks run through one Clickable, which
 * produces the list's operator and keeps the listener given here.
 */
package com.tuya.smart.personal.plug

import android.content.Context
import android.view.View

import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.Clickable
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class HeadTextUIDelegate(mContext: Context) :
    BaseUIDelegate<HeadTextBean, HeadTextViewHolder>(mContext) {
    /**
     * Backs both generateOperator and setOnTextItemClickListener, so the listener and the operator
     * share this state.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_head
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is HeadTextBean
    }

    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }


    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): HeadTextViewHolder? {
        return HeadTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: HeadTextViewHolder, dataBean: HeadTextBean) {
        viewHolder.update(dataBean)
    }

}
