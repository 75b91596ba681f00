package com.fenlanor.tuyaui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.openui.utils.AppUtils;

/**
 * Every item gets the same top inset of AppUtils.dp2px(10); the left, right and bottom insets stay
 * zero.
 */
public class FamilyTopItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, AppUtils.dp2px(10), 0, 0);
    }
}
