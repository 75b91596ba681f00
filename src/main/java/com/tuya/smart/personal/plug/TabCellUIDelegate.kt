/*
 * Connects TabCellBean items in a uispec list to the personal_item_tab_cell layout and
 * TabCellViewHolder. The list picks this delegate by bean type, makes a holder for each inflated
 * view, and hands every bind to that holder. One Clickable both produces the list's operator and
 * stores the text-item click listener.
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

class TabCellUIDelegate(context: Context) :
    BaseUIDelegate<TabCellBean, TabCellViewHolder>(context) {
    /**
     * A single instance serves generateOperator and setOnTextItemClickListener, so the listener
     * reaches the operator it produces.
     */
    private val mClickAble: IClickAble = Clickable()


    override fun getLayoutResId(): Int {
        return R.layout.personal_item_tab_cell
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is TabCellBean
    }

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }


    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): TabCellViewHolder {
        return TabCellViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: TabCellViewHolder, dataBean: TabCellBean) {
        viewHolder.update(dataBean)
    }

}
