/*
 * Renders CheckBoxTextBean rows with a checkbox layout and reports user toggles. The list
 * framework uses isUIItemBeanYouT to decide which rows this delegate owns and creates
 * CheckBoxTextViewHolder instances. The operator's listenerBind attaches one shared listener to
 * each holder. updateViewHolder has the holder store the bean on the checkbox tag. When a box
 * changes, the listener reads that bean back, writes the new state into isOpen and passes the bean
 * to the listener set through setCheckBoxChangedListener.
 */
package com.tuya.com.personal_setting.plug

import android.content.Context
import android.view.View
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

/**
 * Checkbox item
 *
 */

class CheckBoxTextUIDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(context) {

     /**
      * One listener serves all rows and finds its row through the tag, so a box without a
      * CheckBoxTextBean tag makes the cast throw.
      */
     private val mSwitchListener: CheckBoxWithAnim.OnCheckedChangeListener = object : CheckBoxWithAnim.OnCheckedChangeListener {
         override fun onCheckedChanged(buttonView: CheckBoxWithAnim?, isChecked: Boolean) {
             val bean = buttonView!!.tag as CheckBoxTextBean
             bean.isOpen = isChecked
             // Without a registered listener the bean is still updated, but no one is notified.
             if (mOnSwitchListener != null) {
                 mOnSwitchListener!!.onSwitchChanged(bean)
             }
         }

     }
    private var mOnSwitchListener: OnCheckBoxChangedListener? = null


    private val mOperator = object : IOperator<CheckBoxTextViewHolder> {
        override fun listenerBind(viewHolder: CheckBoxTextViewHolder?) {
            if (mSwitchListener != null && viewHolder != null) {
                viewHolder!!.updateSwitchListener(mSwitchListener)
            }
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_activity_dark_mode_item
    }

    override fun isUIItemBeanYouT(iuiItemBean: IUIItemBean?): Boolean {
        return iuiItemBean is CheckBoxTextBean
    }

    override fun generateViewHolder(view: View?): CheckBoxTextViewHolder {
        return CheckBoxTextViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: CheckBoxTextViewHolder?, dataBean: CheckBoxTextBean?) {
        if (viewHolder != null) {
            viewHolder!!.update(dataBean!!)
        }
    }

    fun setCheckBoxChangedListener(onSwitchListener: OnCheckBoxChangedListener?) {
        mOnSwitchListener = onSwitchListener
    }
}
