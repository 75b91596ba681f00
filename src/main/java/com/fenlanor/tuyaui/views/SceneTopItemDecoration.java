/*
 * Adds a right inset of AppUtils.dp2px(10) to items while fewer children are attached than the
 * adapter holds; otherwise outRect is left as passed in.
 */
package com.fenlanor.tuyaui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.openui.utils.AppUtils;

public class SceneTopItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager().getChildCount() != parent.getLayoutManager().getItemCount()) {
            outRect.set(0, 0, AppUtils.dp2px(10), 0);
        }
    }
}
