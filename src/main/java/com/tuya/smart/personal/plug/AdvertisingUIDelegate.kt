/*
 * Connects AdvertisingBean items in a uispec list to the personal_item_advertising layout and
 * AdvertisingViewHolder. The list picks this delegate by bean type, asks it for one holder per
 * inflated view, and each bind goes straight to the holder's update. Click handling sits in one
 * Clickable object, which supplies both the list's operator and the listener slot.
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

class AdvertisingUIDelegate(mContext: Context) :
    BaseUIDelegate<AdvertisingBean, AdvertisingViewHolder>(mContext) {
    /**
     * The operator from generateOperator and the listener from setOnTextItemClickListener both go
     * through this one instance.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_advertising
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is AdvertisingBean
    }

    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }


    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): AdvertisingViewHolder? {
        return AdvertisingViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: AdvertisingViewHolder, dataBean: AdvertisingBean) {
        viewHolder.update(dataBean)
    }

}
