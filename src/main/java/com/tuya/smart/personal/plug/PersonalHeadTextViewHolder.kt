/*
 * Binds a PersonalHeadTextBean to a row that has a Fresco head icon and a right arrow. The arrow
 * is styled once in init. Each update runs the base text binding first and then sets the head
 * picture.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader

class PersonalHeadTextViewHolder(itemView: View) :
    AbsTextViewHolder<PersonalHeadTextBean>(itemView) {
    /**
     * Found once when the holder is built and reused on every update.
     */
    private val headViewIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_head_icon)

    init {
        val mRightImageView: TextView = itemView.findViewById(R.id.iv_arrow)
        mRightImageView.apply {
            val tyTheme = TyTheme.B6()
            val colorFilter = tyTheme.n6
            val colorStateList = ColorStateList.valueOf(colorFilter)
            // The drawable goes in the third of the four slots (left, top, right, bottom), so the
            // arrow sits on the right, tinted with the theme's n6 color.
            TextViewDrawableShader.setDrawable(this, arrayOf<Drawable?>(null, null,  ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more), null), colorStateList)
        }

    }

    override fun update(dataBean: PersonalHeadTextBean) {
        super.update(dataBean)
        val headUrl = dataBean.headUrl
        // A null or empty URL uses the default icon. Any other string is parsed as a URI and
        // loaded through a new controller.
        if (TextUtils.isEmpty(headUrl)) {
            headViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri = Uri.parse(headUrl)
            val mDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true) //自动播放gif动画
                .build()
            headViewIcon.controller = mDraweeController
        }
    }

}
