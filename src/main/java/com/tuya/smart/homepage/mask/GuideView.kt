/*
 * A full-window overlay. onLayout turns the anchor's window position into this view's coordinates,
 * keeps it as the hole and places the interaction view below it; onDraw then dims everything and
 * erases the hole. Builder collects the options, and build turns them into a view.
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout

/**
 * A dimmed layer over the whole window with a hole over the anchor view, and the interaction view
 * (text, button) below the anchor. Tapping the positive view ends it.
 */
class GuideView private constructor(context: Context, private val builder: Builder) : FrameLayout(context) {

    private val dim = Paint().apply { color = Color.parseColor("#B3000000") }
    private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val hole = RectF()

    init {
        // FrameLayout skips onDraw by default; without this the dim and the hole never draw.
        setWillNotDraw(false)
        // A software layer gives the view its own bitmap, so CLEAR makes the hole transparent
        // there and the page underneath shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Consumes taps outside the positive view so they never reach the page below.
        isClickable = true
        builder.customInteractionView?.let { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
    }

    val anchor: View get() = builder.anchorView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val at = IntArray(2)
        val self = IntArray(2)
        anchor.getLocationInWindow(at)
        getLocationInWindow(self)
        // Window positions minus this view's own; an anchor at (100, 300), 200 wide and 80 high,
        // with this view at (0, 0), gives the hole (100, 300, 300, 380).
        hole.set((at[0] - self[0]).toFloat(), (at[1] - self[1]).toFloat(),
            (at[0] - self[0] + anchor.width).toFloat(), (at[1] - self[1] + anchor.height).toFloat())
        builder.customInteractionView?.let { v ->
            val x = hole.left.toInt().coerceIn(0, (width - v.measuredWidth).coerceAtLeast(0))
            val y = hole.bottom.toInt().coerceIn(0, (height - v.measuredHeight).coerceAtLeast(0))
            v.layout(x, y, x + v.measuredWidth, y + v.measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
        if (builder.insideCircleHighlight) {
            // Half the larger side around the hole's centre: a 200 by 80 hole gives a radius of
            // 100.
            val r = maxOf(hole.width(), hole.height()) / 2
            canvas.drawCircle(hole.centerX(), hole.centerY(), r, clear)
        } else {
            canvas.drawRect(hole, clear)
        }
    }

    /** The positive view (or the whole layer when there is none) ends the guide. */
    fun setOnDismiss(onDismiss: (View) -> Unit) {
        val target = builder.positiveView ?: this
        // Replaces any click listener the positive view had; the tapped view is passed on.
        target.setOnClickListener { onDismiss(it) }
    }

    class Builder private constructor(val activity: Activity, val anchorView: View) {
        var customInteractionView: View? = null
            private set
        var positiveView: View? = null
            private set
        var insideCircleHighlight = false
            private set

        fun setCustomInteractionView(view: View): Builder = apply { customInteractionView = view }

        fun setPositiveView(view: View?): Builder = apply { positiveView = view }

        fun setInsideCircleHighlight(inside: Boolean): Builder = apply { insideCircleHighlight = inside }

        /**
         * Each call adds the interaction view to a new GuideView, so that view must have no parent
         * when build runs.
         */
        fun build(): GuideView = GuideView(activity, this)

        /** Builders with the default look: a rectangular hole, the page's own interaction view. */
        object DefaultConfig {
            fun with(activity: Activity, anchorView: View): Builder = Builder(activity, anchorView)
        }
    }
}
