/*
 * Connects ShareItemBean entries to the RecyclerViewManager list. It claims only ShareItemBean
 * items, uses the family_share_way_list_item layout, and creates ShareWayViewHolder instances that
 * all share the click listener given at construction.
 */
package com.tuya.smart.sharemanager.ui.adapter

import android.content.Context
import android.view.View

import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.ui.R
import com.tuya.smart.sharemanager.ui.ShareItemClickListener
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator

class ShareWayDelegate(val mContext: Context, val mItemClickListener: ShareItemClickListener) : BaseUIDelegate<ShareItemBean, ShareWayViewHolder>(mContext) {
    override fun getLayoutResId(): Int {
        return R.layout.family_share_way_list_item
    }

    override fun isUIItemBeanYouT(uiItemBean: IUIItemBean): Boolean {
        return uiItemBean is ShareItemBean
    }

    override fun generateViewHolder(itemView: View): ShareWayViewHolder {
        return ShareWayViewHolder(itemView, mItemClickListener)
    }

    /**
     * Binding needs a non-null bean; a null bean throws.
     */
    override fun updateViewHolder(viewHolder: ShareWayViewHolder, dataBean: ShareItemBean?) {
        viewHolder.update(mContext, dataBean!!)
    }

    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
