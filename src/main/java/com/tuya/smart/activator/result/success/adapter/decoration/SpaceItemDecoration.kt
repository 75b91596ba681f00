/*
 * Adds a fixed gap below every row, leaving the other offsets as they were.
 */
package com.tuya.smart.activator.result.success.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space (in dp) below each row of a list.
 */
class SpaceItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // dp times density, truncated: 3 dp at density 2.75 gives 8 px.
        outRect.bottom = (spaceDp * view.resources.displayMetrics.density).toInt()
    }
}
