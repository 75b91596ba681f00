package com.tuya.smart.uibizcomponents.oneClickGo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil

/**
 * A tap-to-run scene's card: its icon with an icon at the top right (edit or attention), its name
 * and a line under it (the count of actions or a warning). The caller colours the card.
 */
class TYOneClickGoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val feature: OneClickGoItemViewFeatureBean =
        UIConfigUtil.getFeatureBean("sceneOneClick", OneClickGoItemViewFeatureBean::class.java)

    val sdvIcon: SimpleDraweeView = SimpleDraweeView(context)

    @JvmField
    val mTvRightTopIcon: TextView = TextView(context)

    @JvmField
    val mTvTitle: TextView = TextView(context)

    @JvmField
    val mTvActionNum: TextView = TextView(context)

    init {
        orientation = VERTICAL
        val pad = dp(12)
        setPadding(pad, pad, pad, pad)
        setBackgroundColor(Color.parseColor("#5B6FE8"))
        val top = LinearLayout(context)
        top.addView(sdvIcon, LayoutParams(dp(32), dp(32)))
        top.addView(LinearLayout(context), LayoutParams(0, 0, 1f))
        mTvRightTopIcon.setTextColor(Color.WHITE)
        mTvRightTopIcon.minWidth = dp(24)
        mTvRightTopIcon.minHeight = dp(24)
        top.addView(mTvRightTopIcon)
        addView(top, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mTvTitle.textSize = 16f
        mTvTitle.setTextColor(Color.WHITE)
        addView(mTvTitle)
        mTvActionNum.textSize = 12f
        mTvActionNum.setTextColor(Color.parseColor("#E6FFFFFF"))
        addView(mTvActionNum)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setTitle(title: String?) {
        mTvTitle.text = title ?: ""
    }

    fun setActionNum(@StringRes resId: Int) {
        mTvActionNum.setText(resId)
    }

    fun setActionNum(text: String?) {
        mTvActionNum.text = text
    }

    fun setSdvIcon(url: String?) {
        sdvIcon.setImageURI(url)
    }
}
