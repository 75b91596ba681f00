/*
 * Adds 10 density pixels below every card and above the first one, so the gap at the top, between
 * cards and at the bottom is the same.
 */
package com.fenlanor.openui.views;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the cards of the key application records.
 */
public class RecordItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (10 * Resources.getSystem().getDisplayMetrics().density);
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? space : 0, 0, space);
    }
}
