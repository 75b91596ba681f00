/*
 * Reserves room for divider lines in getItemOffsets and paints the lines over that room in onDraw.
 * The column count comes from a GridLayoutManager, or is 1 for any other layout manager. With 1
 * column every item is last in its row and gets only a bottom line.
 */
package com.fenlanor.openui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin lines between the cells of a grid menu: right of each cell but the last in a row, and under
 * each cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#E7E7E7"));
        // One density pixel, rounded down but never below 1 pixel; for example, density 2.75 gives
        // 2.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Counts each item as one span; with 3 spans, positions 2, 5 and 8 end a row and get no
        // right offset.
        boolean lastInRow = (position + 1) % spanCount(parent) == 0;
        outRect.set(0, 0, lastInRow ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs on by size to the right so it meets the vertical line at the
            // corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
