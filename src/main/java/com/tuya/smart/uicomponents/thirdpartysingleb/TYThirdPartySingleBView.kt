/*
 * Lays out one row from left to right: a 40 dp square image, then the name filling the spare width
 * 12 dp after it, then a badge at the end that stays hidden until showBadge is turned on.
 * badgeName sets only the badge's text and showBadge only its visibility.
 */
package com.tuya.smart.uicomponents.thirdpartysingleb

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The single third-party service row: icon, name, and a badge (badgeName) while showBadge is on.
 */
class TYThirdPartySingleBView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val iconImageViewAlexa: SimpleDraweeView = SimpleDraweeView(context)
    val itemNameViewAlexa: TextView = TextView(context)
    val badgeView: TextView = TextView(context)

    /**
     * Reads back the badge view's own text, so a change made on that view directly shows here.
     */
    var badgeName: String?
        get() = badgeView.text?.toString()
        set(value) {
            badgeView.text = value
        }

    /**
     * The getter returns the stored flag, not the view's visibility, so showing or hiding the
     * badge view directly puts the two out of step.
     */
    var showBadge: Boolean = false
        set(value) {
            field = value
            badgeView.visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(iconImageViewAlexa, LayoutParams(size, size))
        itemNameViewAlexa.setTextColor(Color.parseColor("#22242C"))
        // Zero width with weight 1 lets the name take only what the icon and badge leave, so a
        // long name does not push the badge off the row.
        addView(itemNameViewAlexa, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = (12 * resources.displayMetrics.density).toInt()
        })
        badgeView.setTextColor(Color.WHITE)
        badgeView.setBackgroundColor(Color.parseColor("#FF4444"))
        badgeView.textSize = 10f
        badgeView.visibility = GONE
        addView(badgeView)
    }

    fun setIconImageViewAlexa(url: String?) {
        // A null url is passed on as null rather than parsed.
        iconImageViewAlexa.setImageURI(if (url == null) null else Uri.parse(url))
    }

    fun setItemNameViewAlexa(name: String?) {
        itemNameViewAlexa.text = name
    }
}
