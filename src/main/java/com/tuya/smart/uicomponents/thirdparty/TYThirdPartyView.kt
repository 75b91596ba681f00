/*
 * Lays out a title row from left to right. The name takes the spare width, so the more text and
 * the arrow sit at the end at their own size; all three text views are public for callers to fill
 * and style.
 */
package com.tuya.smart.uicomponents.thirdparty

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Title row of the third-party services: the section name, and a "more" link with an arrow.
 */
class TYThirdPartyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val tvItemName: TextView = TextView(context)
    val moreServiceTitle: TextView = TextView(context)
    val ivArrowIcon: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // There are 12 dp above and below and none at the sides, so at density 2 that is 24 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        tvItemName.textSize = 16f
        tvItemName.setTextColor(Color.parseColor("#22242C"))
        addView(tvItemName, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        moreServiceTitle.setTextColor(Color.parseColor("#8A8E99"))
        addView(moreServiceTitle)
        // The arrow is a text character, so it takes the text colour set on the next line.
        ivArrowIcon.text = ">"
        ivArrowIcon.setTextColor(Color.parseColor("#8A8E99"))
        addView(ivArrowIcon)
    }
}
