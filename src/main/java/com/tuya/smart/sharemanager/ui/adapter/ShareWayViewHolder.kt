/*
 * Renders one share item: a tinted background circle, the item's label and icon, and a click that
 * reports the item's type to the listener. The three views are looked up once in init. update runs
 * on every bind and reapplies the colours, text, icon and click handler, replacing the previous
 * handler.
 */
package com.tuya.smart.sharemanager.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.ui.R
import com.tuya.smart.sharemanager.ui.ShareItemClickListener
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.util.ColorUtil

class ShareWayViewHolder(itemView: View, val mListener: ShareItemClickListener) : RecyclerView.ViewHolder(itemView) {
    private val mIvLogo: SimpleDraweeView
    private val mTvName: TextView
    private val mIvLogoBg: ImageView
    fun update(context: Context, itemBean: ShareItemBean) {
        val isDarkColor = TyTheme.isDarkColor(TyTheme.b1)
        // When the theme's base colour is dark, the background is white at 0.1 alpha; otherwise it
        // is black at 0.05 alpha.
        val bgColor: Int = if (isDarkColor) ColorUtil.getColor(Color.WHITE, 0.1f) else ColorUtil.getColor(Color.BLACK, 0.05f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvLogoBg.backgroundTintList = ColorStateList.valueOf(bgColor)
        } else {
            // Before Lollipop, image alpha stands in for the tint: 0x19 is 25/255 (about 0.1) and
            // 0x0c is 12/255 (about 0.05), matching the tint alphas above.
            mIvLogoBg.imageAlpha = if (isDarkColor) 0x19 else 0x0c
        }

        mTvName.setText(itemBean.getStringId())
        mIvLogo.background = ContextCompat.getDrawable(itemView!!.context, itemBean.getDrawableId())
        // Only theme-following items (copy and more in ShareToolHelper) get the title colour tint,
        // and only on Lollipop or later.
        if (itemBean.isFollowByTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvLogo.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView!!.context, R.color.family_themed_dialog_title_color))
        }
        itemView?.setOnClickListener(View.OnClickListener { if (null != mListener) mListener.onShareItemClick(itemBean.getType()) })
    }

    init {
        mIvLogo = itemView.findViewById(R.id.iv_share_logo)
        mTvName = itemView.findViewById(R.id.tv_share_name)
        mIvLogoBg = itemView.findViewById(R.id.iv_bg)
    }
}
