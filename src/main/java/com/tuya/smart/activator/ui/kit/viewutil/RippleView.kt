/*
 * View that draws three rings growing from its centre and fading as they grow. They are driven by
 * an endless two-second animator that moves a shared fraction from 0 to 1 and redraws on each
 * step. Callers start the rings with startRippleAnimation and stop them with stopRippleAnimation.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Rings spreading from the centre while a scan runs.
 */
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5A9BE3")
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        // Each ring takes two seconds to grow from the centre to full size.
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun startRippleAnimation() {
        // Repeated starts while running do nothing, so the rings do not jump back to the centre.
        if (!animator.isStarted) {
            animator.start()
        }
    }

    fun stopRippleAnimation() {
        // Cancel keeps the last fraction and stops redrawing, so the rings stay frozen where they
        // were.
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The largest ring reaches the shorter side's edge; a 200×100 view gives radius 50.
        val max = minOf(width, height) / 2f
        for (i in 0 until 3) {
            // The rings sit a third of a cycle apart. At fraction 0.5 they are at 0.5, 0.83 and
            // 0.17 of full size.
            val f = (fraction + i / 3f) % 1f
            // Alpha falls as a ring grows: at f=0.5 the alpha is 127, and near full size it is
            // almost 0.
            paint.alpha = ((1 - f) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, max * f, paint)
        }
    }
}
