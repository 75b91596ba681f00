/*
 * Builder turns dimension resources into pixels, and the decoration reserves that many pixels to
 * the right of and below every child, painting the gaps in one colour. Unset values stay 0, giving
 * no gap and colour 0, which is fully transparent.
 */
package com.tuya.smart.activator.result.success.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (or flowing tags), drawn in one colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final Paint paint = new Paint();

    /**
     * Values are copied at build time, so later Builder calls don't change a built decoration.
     */
    private GridItemDecoration(Builder builder) {
        horizontal = builder.horizontal;
        vertical = builder.vertical;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, last column and row included, gets the same right and bottom offset and none
        // on its left or top: horizontal 8 and vertical 4 give 8 px right and 4 px below.
        outRect.set(0, 0, horizontal, vertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Right gap, extended down by vertical so the corner below and right of the cell is
            // filled too.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontal, child.getBottom() + vertical, paint);
            // Bottom gap across the cell's own width, completing an L around the child.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vertical, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontal;
        private int vertical;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int dimen) {
            horizontal = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int dimen) {
            vertical = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
