/*
 * Builds a horizontal row in code, adding in order a main function button, an icon, a weighted
 * column with title and caption, then info text, switch, function container and arrow. Everything
 * but the title starts hidden, and each setter reveals the part it fills, so the row shows only
 * what callers set. Sizes are dp values multiplied by screen density and truncated.
 */
package com.tuya.smart.widget.common.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.uispecs.R

/**
 * The common kit's list row: an icon, a title with a caption under it, and on the right an info
 * text, a switch or a function button, and an arrow.
 */
class TYCommonCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var iconView: SimpleDraweeView? = SimpleDraweeView(context)
        private set
    var titleView: TextView? = TextView(context)
        private set
    var captionView: TextView? = TextView(context)
        private set
    private val infoText = TextView(context)
    private val infoSwitch = SwitchCompat(context)
    private val infoFunction = FrameLayout(context)
    private val arrow = ImageView(context)
    private val mainFunction = ImageView(context)

    init {
        // Added first, so this button sits at the far left, ahead of the icon.
        mainFunction.visibility = GONE
        addView(mainFunction)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val d = resources.displayMetrics.density
        // At density 3 this gives 48 px of side padding, 36 px of vertical padding and a 168 px
        // minimum height.
        setPadding((16 * d).toInt(), (12 * d).toInt(), (16 * d).toInt(), (12 * d).toInt())
        minimumHeight = (56 * d).toInt()
        iconView!!.visibility = GONE
        addView(iconView, LayoutParams((32 * d).toInt(), (32 * d).toInt()).apply { marginEnd = (12 * d).toInt() })
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        titleView!!.apply { textSize = 16f; setTextColor(Color.parseColor("#22242C")) }
        captionView!!.apply { textSize = 12f; setTextColor(Color.parseColor("#A2A3AA")); visibility = GONE }
        // a row that no code titles takes its title from the layout's android:text
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply { titleView!!.text = getText(0); recycle() }
        texts.addView(titleView)
        texts.addView(captionView)
        // Zero width with weight 1 lets the text column take all the space left over, pushing the
        // info parts and the arrow to the right edge.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        infoText.apply { textSize = 14f; setTextColor(Color.parseColor("#A2A3AA")); visibility = GONE }
        addView(infoText)
        infoSwitch.visibility = GONE
        addView(infoSwitch)
        infoFunction.visibility = GONE
        addView(infoFunction)
        arrow.setImageResource(R.drawable.uispecs_toolbar_back)
        // The back icon turned half round serves as a right-pointing arrow; setArrowImage resets
        // the rotation so a custom image shows as drawn.
        arrow.rotation = 180f
        arrow.visibility = GONE
        addView(arrow, LayoutParams((16 * d).toInt(), (16 * d).toInt()))
    }

    fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    fun setTitle(resId: Int) {
        titleView?.setText(resId)
    }

    fun setCaption(caption: CharSequence?) {
        captionView?.text = caption
        // A null or empty caption hides the view, so the title stands alone.
        captionView?.visibility = if (caption.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setIcon(uri: String?) {
        iconView?.setImageURI(uri)
        iconView?.visibility = VISIBLE
    }

    fun setIcon(resId: Int) {
        iconView?.setActualImageResource(resId)
        iconView?.visibility = VISIBLE
    }

    fun setShowIcon(show: Boolean) {
        iconView?.visibility = if (show) VISIBLE else GONE
    }

    fun setShowArrow(show: Boolean) {
        arrow.visibility = if (show) VISIBLE else GONE
    }

    fun setInfoText(text: CharSequence?) {
        infoText.text = text
        // Shown even for null or empty text, unlike the caption.
        infoText.visibility = VISIBLE
    }

    fun getInfoText(): CharSequence = infoText.text

    fun setInfoSwitchChecked(checked: Boolean) {
        infoSwitch.visibility = VISIBLE
        // Changing the checked state here also fires any change listener already attached.
        infoSwitch.isChecked = checked
    }

    fun isInfoSwitchChecked(): Boolean = infoSwitch.isChecked

    fun setOnInfoSwitchCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        infoSwitch.visibility = VISIBLE
        infoSwitch.setOnCheckedChangeListener(listener)
    }

    fun setInfoFunctionButton(view: View) {
        // The container holds one view at a time, so a custom view and a function button replace
        // each other.
        infoFunction.removeAllViews()
        infoFunction.addView(view)
        infoFunction.visibility = VISIBLE
    }

    fun setInfoFunctionButtonImage(resId: Int) {
        setInfoFunctionButton(ImageView(context).apply { setImageResource(resId) })
    }

    fun setArrowImage(resId: Int) {
        arrow.rotation = 0f
        arrow.setImageResource(resId)
        arrow.visibility = VISIBLE
    }

    fun setArrowImage(resId: Int, color: Int) {
        setArrowImage(resId)
        // The filter stays on the view, so a later single-argument setArrowImage keeps this
        // colour.
        arrow.setColorFilter(color)
    }

    /** what the right side shows: 0/1 text, 2 switch, 3 function button, 4 a custom view, other nothing */
    fun setInfoType(type: Int) {
        // Only these three parts are toggled. The icon, arrow and main button keep their state,
        // and a later setter can show a hidden part again.
        infoText.visibility = if (type == 0 || type == 1) VISIBLE else GONE
        infoSwitch.visibility = if (type == 2) VISIBLE else GONE
        infoFunction.visibility = if (type == 3 || type == 4) VISIBLE else GONE
    }

    /**
     * Always returns the info text view, even though the type allows null.
     */
    fun getInfoTextView(): TextView? = infoText

    fun setInfoCustomView(view: View) = setInfoFunctionButton(view)

    /**
     * Setting the image or the listener never shows this button; only this call with true does.
     */
    fun setShowMainFunctionButton(show: Boolean) {
        mainFunction.visibility = if (show) VISIBLE else GONE
    }

    fun setMainFunctionButtonImage(drawable: Drawable?) {
        mainFunction.setImageDrawable(drawable)
    }

    fun setOnMainFunctionButtonClickListener(listener: OnClickListener?) {
        mainFunction.setOnClickListener(listener)
    }
}
