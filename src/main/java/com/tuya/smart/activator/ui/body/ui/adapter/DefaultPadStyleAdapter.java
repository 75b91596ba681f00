/*
 * Rewraps a page for tablet display. The action bar is moved to the top of a vertical,
 * horizontally centred LinearLayout, and the content view is added below it at a fixed share of
 * the screen's longer side, over a themed background. modify builds the root and works out the
 * sizes, then hands off to addViewToContainer, which subclasses can override to size and attach
 * the content differently.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.ui.body.R;
import com.syteno.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {
    @Override
    public View modify(Context context, @NonNull View contentView) {
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setGravity(Gravity.CENTER_HORIZONTAL);

        View actionBar = contentView.findViewById(R.id.action_bar_layout);
        // The action bar must first be detached from its current parent, because a view that still
        // has a parent cannot be added to another layout.
        if (actionBar != null && actionBar.getParent() != null) {
            ((ViewGroup) actionBar.getParent()).removeView(actionBar);
            llRoot.addView(actionBar);
        }

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking max and min of the two sides makes the result the same in portrait and landscape.
        final int maxWidth = Math.max(dm.widthPixels, dm.heightPixels);
        final int minWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // Worked example: a 2048 px longer side gives 2048 * 375 / 1024 = 750 px. Multiplying
        // before dividing keeps integer precision.
        final int width = maxWidth * 375 / 1024;
        addViewToContainer(context, llRoot, contentView, width, minWidth);
        return llRoot;
    }

    protected void addViewToContainer(Context context, LinearLayout llRoot, View contentView, int width, int height) {
        LinearLayout.LayoutParams params;
        // Without existing params, a new set of width by MATCH_PARENT is made; otherwise the
        // existing params are copied and their width and height overridden.
        if (contentView.getLayoutParams() == null) {
            params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(contentView.getLayoutParams());
            params.width = width;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.CENTER;

        // The background goes on the whole root, so the area outside the narrow content column
        // also shows the theme colour.
        llRoot.setBackgroundColor(context.getResources().getColor(R.color.ty_theme_color_b1));
        llRoot.addView(contentView, params);
    }
}
