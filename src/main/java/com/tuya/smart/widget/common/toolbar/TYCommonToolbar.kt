/*
 * Stacks a centred title, a left and a right row of actions, and a bottom line in one FrameLayout.
 * Each action comes from a ToolbarBean that actionView turns into an icon or text view and appends
 * to its row. The setters return the toolbar so calls can be chained.
 */
package com.tuya.smart.widget.common.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.uispecs.R
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * The common kit's title bar: a centred title, actions on the left and right, and a bottom line.
 */
class TYCommonToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val titleView = TextView(context).apply {
        textSize = 17f
        setTextColor(Color.parseColor("#22242C"))
        gravity = Gravity.CENTER
    }
    private val leftActions = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val rightActions = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val line = View(context).apply { setBackgroundColor(Color.parseColor("#1A000000")) }

    init {
        // Centred on the whole bar rather than between the action rows, so its place does not
        // depend on how many actions each side holds.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(leftActions, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(rightActions, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        // The line is 1 raw pixel high, not 1 dp.
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
    }

    fun getTitleView(): TextView = titleView

    fun setTitle(resId: Int): TYCommonToolbar = setTitle(context.getText(resId))

    fun setTitle(title: CharSequence?): TYCommonToolbar {
        titleView.text = title
        return this
    }

    /**
     * The back action is an Icon bean using the kit's back drawable, appended to the left row like
     * any other action.
     */
    fun addBackAction(listener: OnClickListener): TYCommonToolbar =
        addLeftAction(ToolbarBean(ToolbarActionType.Icon, R.drawable.uispecs_toolbar_back, listener))

    fun addLeftAction(bean: ToolbarBean): TYCommonToolbar {
        // Actions join the end of the row, so they appear left to right in call order.
        leftActions.addView(actionView(bean))
        return this
    }

    fun addRightAction(bean: ToolbarBean): TYCommonToolbar {
        rightActions.addView(actionView(bean))
        return this
    }

    fun hideTitleBarLine(): TYCommonToolbar {
        line.visibility = GONE
        return this
    }

    private fun actionView(bean: ToolbarBean): View {
        val pad = (12 * resources.displayMetrics.density).toInt()
        // bean.value is read as a drawable resource for Icon beans and as a string resource
        // otherwise; only the Bold text type changes the typeface.
        val view: View = if (bean.type == ToolbarActionType.Icon) {
            ImageView(context).apply { setImageResource(bean.value) }
        } else {
            TextView(context).apply {
                setText(bean.value)
                textSize = 16f
                setTextColor(Color.parseColor("#22242C"))
                if (bean.textType == TextType.Bold) typeface = Typeface.DEFAULT_BOLD
            }
        }
        // 12 dp on each side widens the tap area and spaces neighbouring actions apart.
        view.setPadding(pad, 0, pad, 0)
        view.setOnClickListener(bean.onClick)
        return view
    }
}
