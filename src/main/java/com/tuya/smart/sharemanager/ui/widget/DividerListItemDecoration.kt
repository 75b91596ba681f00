/*
 * Converts the dp gap to pixels once, at construction, then adds it as a left offset before every
 * item except the first.
 */
package com.tuya.smart.sharemanager.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space (in dp) between the items of a list.
 */
class DividerListItemDecoration(context: Context, spaceDp: Int) : RecyclerView.ItemDecoration() {
    /**
     * For example, 8 dp at density 2.0 gives 16 px; toInt drops any fraction.
     */
    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp.toFloat(),
            context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no offset, so the gap falls only between items; a view with no adapter
        // position returns -1 and is skipped as well.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space
        }
    }
}
