/*
 * Connects PersonalHeadTextBean items in a uispec list to the personal_item_info_head layout and
 * PersonalHeadTextViewHolder. The list matches items to this delegate by bean type, makes one
 * holder for each inflated view, and passes every bind to the holder. One Clickable object
 * produces the operator and keeps the text-item click listener.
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

class PersonalHeadTextUIDelegate(mContext: Context) :
    BaseUIDelegate<PersonalHeadTextBean, PersonalHeadTextViewHolder>(mContext) {
    /**
     * Both generateOperator and setOnTextItemClickListener use this same instance, so the listener
     * and the operator stay linked.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_info_head
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is PersonalHeadTextBean
    }

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }


    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): PersonalHeadTextViewHolder {
        return PersonalHeadTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: PersonalHeadTextViewHolder,
                                  dataBean: PersonalHeadTextBean) {
        viewHolder.update(dataBean)
    }

}
