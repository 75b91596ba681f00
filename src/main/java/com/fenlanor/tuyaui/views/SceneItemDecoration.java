/*
 * Gives each RecyclerView item a bottom inset of AppUtils.dp2px(10), and an equal right inset when
 * the layout manager's attached child count is odd.
 */
package com.fenlanor.tuyaui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.openui.utils.AppUtils;

public class SceneItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Parity comes from the attached child count, not from this item's position.
        if (parent.getLayoutManager().getChildCount() % 2 == 0) {
            outRect.set(0, 0, 0, AppUtils.dp2px(10));
        } else {
            outRect.set(0, 0, AppUtils.dp2px(10), AppUtils.dp2px(10));
        }
    }
}
