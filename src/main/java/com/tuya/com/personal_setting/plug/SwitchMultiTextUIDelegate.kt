/*
 * Renders SwitchMultiTextBean rows with a switch layout and reports user toggles. The list
 * framework picks rows through isUIItemBeanYouT and creates SwitchMultiTextViewHolder instances.
 * Its listenerBind step attaches one shared change listener to every holder. The listener expects
 * the row bean on the button's tag. It records the new state and the button itself on that bean,
 * then forwards the bean to the OnSwitchMultiListener set through setOnSwitchListener.
 */
package com.tuya.com.personal_setting.plug

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator

/**
 * A controller that displays Switch text
 *
 */
class SwitchMultiTextUIDelegate(context: Context) : BaseUIDelegate<SwitchMultiTextBean, SwitchMultiTextViewHolder>(context) {

    private val mSwitchListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The tag must hold a SwitchMultiTextBean; a null button or a different tag throws
            // here.
            val bean = buttonView!!.tag as SwitchMultiTextBean
            bean.isOpen = isChecked
            // Storing the button lets the receiver reach, through the bean, the exact switch that
            // changed.
            bean.setmButton(buttonView)
            if (mOnSwitchListener != null) {
                mOnSwitchListener!!.onSwitchChanged(bean)
            }
        }
    }

    private var mOnSwitchListener: OnSwitchMultiListener? = null


    private val mOperator = object : IOperator<SwitchMultiTextViewHolder> {
        override fun listenerBind(viewHolder: SwitchMultiTextViewHolder?) {
            if (mSwitchListener != null && viewHolder != null) {
                viewHolder!!.updateSwitchListener(mSwitchListener)
            }
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_multi_text_switch
    }

    override fun isUIItemBeanYouT(iuiItemBean: IUIItemBean?): Boolean {
        return iuiItemBean is SwitchMultiTextBean
    }

    override fun generateViewHolder(view: View?): SwitchMultiTextViewHolder {
        return SwitchMultiTextViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: SwitchMultiTextViewHolder?, dataBean: SwitchMultiTextBean?) {
        if (viewHolder != null) {
            // dataBean is asserted non-null, so a null bean paired with an existing holder throws.
            viewHolder!!.update(dataBean!!)
        }
    }

    fun setOnSwitchListener(onSwitchListener: OnSwitchMultiListener?) {
        mOnSwitchListener = onSwitchListener
    }
}
