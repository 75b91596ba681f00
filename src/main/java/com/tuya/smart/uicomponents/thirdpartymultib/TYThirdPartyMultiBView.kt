/*
 * Stacks a badge, a 40 dp square image and a name from top to bottom, centred. The badge's text
 * and its visibility are set separately, so setting badgeName alone does not show it.
 */
package com.tuya.smart.uicomponents.thirdpartymultib

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A third-party service tile: icon over name, with a badge (badgeName) while showBadge is on.
 */
class TYThirdPartyMultiBView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val iconImageViewAlexa: SimpleDraweeView = SimpleDraweeView(context)
    val itemNameViewAlexa: TextView = TextView(context)
    val badgeView: TextView = TextView(context)

    /**
     * Reads back the badge view's own text, so a change made on that view directly is seen here.
     */
    var badgeName: String?
        get() = badgeView.text?.toString()
        set(value) {
            badgeView.text = value
        }

    /**
     * The getter returns the stored flag, not the view's visibility, so showing or hiding the
     * badge view by hand puts the two out of step.
     */
    var showBadge: Boolean = false
        set(value) {
            field = value
            badgeView.visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        badgeView.setTextColor(Color.WHITE)
        badgeView.setBackgroundColor(Color.parseColor("#FF4444"))
        badgeView.textSize = 10f
        badgeView.visibility = GONE
        // The badge is added first, so it sits above the icon and takes no space while gone.
        addView(badgeView)
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(iconImageViewAlexa, LayoutParams(size, size))
        itemNameViewAlexa.gravity = Gravity.CENTER
        itemNameViewAlexa.setTextColor(Color.parseColor("#22242C"))
        addView(itemNameViewAlexa)
    }

    fun setIconImageViewAlexa(url: String?) {
        // A null url is passed on as null rather than parsed.
        iconImageViewAlexa.setImageURI(if (url == null) null else Uri.parse(url))
    }
}
