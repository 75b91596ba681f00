package com.tuya.smart.uibizcomponents.profilePicture

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The user's head row: avatar (with a red badge when the account needs attention), nickname and
 * account name, and an arrow when the row opens more.
 */
class TYProfilePictureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField
    val mIvHeadPicture: SimpleDraweeView = SimpleDraweeView(context)
    val nickNameView: TextView = TextView(context)
    val phoneNoView: TextView = TextView(context)
    val arrowView: TextView = TextView(context)
    private val redBadgeView: View = View(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = dp(16)
        setPadding(pad, pad, pad, pad)
        val head = FrameLayout(context)
        head.addView(mIvHeadPicture, FrameLayout.LayoutParams(dp(64), dp(64)))
        redBadgeView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        redBadgeView.visibility = GONE
        head.addView(redBadgeView, FrameLayout.LayoutParams(dp(10), dp(10), Gravity.END or Gravity.TOP))
        addView(head)
        val names = LinearLayout(context)
        names.orientation = VERTICAL
        nickNameView.textSize = 18f
        nickNameView.setTextColor(Color.parseColor("#22242C"))
        phoneNoView.textSize = 13f
        phoneNoView.setTextColor(Color.parseColor("#8A8E99"))
        names.addView(nickNameView)
        names.addView(phoneNoView)
        addView(names, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(16) })
        arrowView.text = ">"
        arrowView.setTextColor(Color.parseColor("#8A8E99"))
        addView(arrowView)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setHeadPictureIcon(url: String?) {
        mIvHeadPicture.setImageURI(if (url == null) null else Uri.parse(url))
    }

    fun setCircleHeadPicture() {
        mIvHeadPicture.hierarchy.roundingParams = RoundingParams.asCircle()
    }

    fun setShowArrowIcon(show: Boolean) {
        arrowView.visibility = if (show) VISIBLE else GONE
    }

    fun setNickName(name: String) {
        nickNameView.text = name
    }

    fun setPhoneNo(phoneNo: String) {
        phoneNoView.text = phoneNo
    }

    fun shouldShowHeadPictureRedBadge(show: Boolean) {
        redBadgeView.visibility = if (show) VISIBLE else GONE
    }
}
