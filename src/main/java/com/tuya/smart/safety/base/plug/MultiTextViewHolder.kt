/*
 * Shows a MultiTextBean as a row with a title, an optional description and a subtitle on the
 * right. The constructor finds the three views and puts a tinted arrow on the subtitle. Each call
 * to update then chooses one of two subtitle styles, depending on whether the bean has a
 * description.
 */
package com.tuya.smart.safety.base.plug

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

/**
 * 点击文本代理（标题、描述、提示文本、图标）
 */
class MultiTextViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {
    private var title: TextView? = null
    private var descTitle: TextView? = null
    var subTitle: TextView? = null
        private set

    init {
        title = itemView.findViewById(R.id.tv_title_delegate)
        descTitle = itemView.findViewById(R.id.tv_descinfo_delegate)
        subTitle = itemView.findViewById(R.id.iv_right_arrow)


        // The arrow goes in the right-hand slot and is tinted with TyTheme.B6().n6; update
        // installs it again whenever a description is present.
        TextViewDrawableShader.setDrawable(
            subTitle, arrayOfNulls<Drawable>(4).apply {
                // 图标位置 left, Top ,right,bottom
                this[0] = null
                this[1] = null
                this[2] = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.baselist_text_more
                )
                this[3] = null
            }, ColorStateList.valueOf(TyTheme.B6().n6)
        )
    }

    override fun update(dataBean: MultiTextBean) {
        super.update(dataBean)
        title?.text = dataBean.text
        descTitle?.text = dataBean.descInfo
        subTitle?.text = dataBean?.subTitle

        // A null or empty description selects the compact style. For example, a bean with descInfo
        // null shows only the vertically centred title and a centred subtitle label.
        if (dataBean?.descInfo.isNullOrEmpty()) {
            descTitle?.visibility = View.GONE
            title?.gravity = Gravity.CENTER_VERTICAL
            // Removes the arrow so that the subtitle stands alone as a label on the shaped
            // background, in size 13 and the m1 colour.
            subTitle?.setCompoundDrawables(null, null, null, null)
            subTitle?.background = ContextCompat.getDrawable(itemView.context, R.drawable.personal_shape_multitext)
            subTitle?.gravity = Gravity.CENTER
            subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.ts_13))
            subTitle?.setTextColor(ContextCompat.getColor( itemView.context,R.color.ty_theme_color_m1))
            // Returning here skips the restore steps below, which apply only to rows that have a
            // description.
            return
        }

        // These steps undo the compact style's visibility, background, text size, colour and
        // missing arrow, because the same holder may have been updated with a bean without a
        // description before.
        descTitle?.visibility = View.VISIBLE
        subTitle?.background = null
        subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.ts_14))
        subTitle?.setTextColor(ContextCompat.getColor( itemView.context,R.color.themed_list_item_subtitle_color))
        TextViewDrawableShader.setDrawable(
            subTitle, arrayOfNulls<Drawable>(4).apply {
                // 图标位置 left, Top ,right,bottom
                this[0] = null
                this[1] = null
                this[2] = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.baselist_text_more
                )
                this[3] = null
            }, ColorStateList.valueOf(TyTheme.B6().n6)
        )
    }
}
