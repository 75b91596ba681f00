/*
 * Item decoration that reserves one pixel after each child and paints it grey. The space goes
 * below each child for VERTICAL and to the right for any other orientation. The two constants
 * equal RecyclerView's own orientation values.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin grey line between the rows (VERTICAL) or columns (HORIZONTAL) of a list.
 */
class DividerItemDecoration(private val orientation: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#1F000000") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Space is reserved after every child, the last one included, so the list ends with a
        // line.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, SIZE) else outRect.set(0, 0, SIZE, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children currently attached are drawn, and each line is placed in the gap that
        // getItemOffsets reserved.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL) {
                // The line spans the child's width and starts at its bottom. The child's
                // translation is ignored, so a line can lag behind an animated row.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + SIZE).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + SIZE).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        const val VERTICAL = 1
        const val HORIZONTAL = 0
        private const val SIZE = 1
    }
}
