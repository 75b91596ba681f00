/*
 * Computes each grid card's offsets from its span index, so that every row shares one gap width.
 */
package com.tuya.smart.scene.recommend.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** an even gap between the cards of a grid; a full-row item (the title) gets none at its sides */
class RecommendGridItemDecoration(private val context: Context, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A child that is not laid out by a grid gets no offsets.
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        // An item that spans the whole row gets no offset at all, not even at the bottom.
        if (params.spanSize == manager.spanCount) return
        val column = params.spanIndex
        // Splits one space across the row. With spanCount 2 and space 20, column 0 gets left 0 and
        // right 10, and column 1 gets left 10 and right 0, so the middle gap is 20 and the outer
        // edges are 0.
        outRect.left = column * space / manager.spanCount
        outRect.right = space - (column + 1) * space / manager.spanCount
        outRect.bottom = space
    }
}
