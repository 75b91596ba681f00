/*
 * Sets each grid cell's offsets so that every gap, the outer edges included, is space pixels wide.
 */
package com.tuya.smart.scene.home.widget.padAdapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps (in px) between the cards of a scene grid, and at its edges.
 */
class SceneGridItemDecoration(private val context: Context, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // A layout manager that is not a GridLayoutManager counts as one column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Each column gives up a share of its gap. With space 30 and 3 columns, left/right are
        // 30/10, 20/20 and 10/30, so each inner gap is 10+20 = 30.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        // Only the first row gets a top gap, and every row gets a bottom gap, so rows are one
        // space apart.
        outRect.top = if (position < spanCount) space else 0
        outRect.bottom = space
    }
}
