/*
 * Builds the card in code. A full-size picture view sits at the back, and a bottom-aligned column
 * with white name and count texts is drawn over it. Callers fill the card through the three
 * setters, which write straight to those child views. Callers can also reach the picture view to
 * change how it scales.
 */
package com.tuya.smart.scene.recommend.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A recommended scene's card: its picture (or colour) behind, its name, and how many use it.
 */
class RecommendCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Readable from outside so callers can set its scale type; the setter is private and nothing
     * here sets it to null.
     */
    var mIvBackground: Background? = Background(context)
        private set

    /** the card's picture, scaled the way the picture library scales */
    class Background(context: Context) : SimpleDraweeView(context) {
        fun setScaleType(scaleType: ScalingUtils.ScaleType) {
            // Sets how the image is fitted through the drawee hierarchy rather than through
            // ImageView's scale type.
            hierarchy.actualImageScaleType = scaleType
        }
    }
    private val title = TextView(context).apply { setTextColor(Color.WHITE); textSize = 16f }
    private val hotCount = TextView(context).apply { setTextColor(Color.WHITE); textSize = 12f }

    init {
        // 100 dp converted to pixels; at density 3 this is 300 px.
        minimumHeight = (100 * resources.displayMetrics.density).toInt()
        addView(mIvBackground, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 12 dp of padding; at density 2 this is 24 px on each side.
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(title)
            addView(hotCount)
        }
        // Added after the picture, so it is drawn above it, anchored to the card's bottom.
        addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setBackgroundImageURI(uri: String?) {
        mIvBackground?.setImageURI(uri)
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun setHotCount(count: String?) {
        hotCount.text = count
    }
}
