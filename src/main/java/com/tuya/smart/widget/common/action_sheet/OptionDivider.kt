/*
 * Draws a thin themed line below the action sheet's option rows, except the last row.
 * getItemOffsets reserves the line's height beneath each row. onDraw then paints the line into
 * that gap, inset on both sides by the parent padding plus a theme margin.
 */
package com.tuya.smart.widget.common.action_sheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.type.DimenType
import com.tuya.smart.uicommoncomponents.R

internal class OptionDivider(context: Context) : RecyclerView.ItemDecoration() {
    private val drawable: ColorDrawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.ty_theme_color_b4_n7))
    private val dividerHeight = TYThemeUtil.dp2px(context, 0.5f)
    private val dividerMargin = TYThemeUtil.dp2px(context, TyTheme.getDimen(DimenType.P4))

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        // With three items, positions 0 and 1 get a 0.5 dp gap below them, and position 2 gets
        // none.
        outRect.bottom = if (position == adapter.itemCount - 1) {
            0
        } else {
            dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            // Meeting the last item, or a child without a position, ends the whole drawing pass.
            if (position == RecyclerView.NO_POSITION
                || position == adapter.itemCount - 1
            ) return
            // Horizontally, the line runs from padding start plus the margin to the child's width
            // minus padding end and the margin. Vertically, it fills the reserved gap below
            // child.bottom.
            val left = parent.paddingStart + dividerMargin
            val top = child.bottom
            val right = child.width - parent.paddingEnd - dividerMargin
            val bottom = top + dividerHeight
            drawable.bounds = Rect(left, top, right, bottom)
            drawable.draw(c)
        }
    }
}
