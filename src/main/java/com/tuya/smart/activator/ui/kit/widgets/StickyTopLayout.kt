/*
 * A vertical LinearLayout whose first child is the top view. setTopViewVisable fades that child
 * and reports the fade to the single listener: onScrolling at the start, onScrollStop at the end
 * and, after a hide, isTopHidden.
 */
package com.tuya.smart.activator.ui.kit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A top view over a content view: the top can be hidden (e.g. to give the list the room) and shown
 * again; the listener hears when scrolling starts and stops and when the top is hidden.
 */
class StickyTopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnScrollStatusListener {
        fun onScrolling()

        fun onScrollStop()

        fun isTopHidden()
    }

    private var listener: OnScrollStatusListener? = null

    init {
        orientation = VERTICAL
    }

    fun setScrollStateListener(listener: OnScrollStatusListener) {
        this.listener = listener
    }

    /** Shows or hides the top view, fading it over duration ms. */
    fun setTopViewVisable(visible: Boolean, duration: Int) {
        // When the layout has no children, nothing animates and the listener is never called.
        val top = getChildAt(0) ?: return
        listener?.onScrolling()
        top.animate().alpha(if (visible) 1f else 0f).setDuration(duration.toLong()).withEndAction {
            // A hide sets GONE only when the fade has ended, so the views below take over the
            // space only after the top view is already invisible.
            top.visibility = if (visible) View.VISIBLE else View.GONE
            listener?.onScrollStop()
            if (!visible) {
                listener?.isTopHidden()
            }
        }.start()
        if (visible) {
            // A show must make the view VISIBLE at once, or the fade-in would run on a GONE view
            // and nothing would appear.
            top.visibility = View.VISIBLE
        }
    }
}
