/*
 * Wraps a screen's content view for a pad layout. A vertical, horizontally centred LinearLayout
 * takes the content's toolbar first and then the content, sized to a fixed fraction of the
 * screen's long side. The caller must show the returned container instead of the content, which is
 * now its child.
 */
package com.tuya.smart.scene.construct.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tuya.smart.scene.construct.R;
import com.syteno.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {

    /**
     * The caller chooses the width. The child always fills the container's height, whatever height
     * is passed in.
     */
    protected void addViewToContainer(Context context, LinearLayout container, View childView, int width, int height) {
        LinearLayout.LayoutParams lp = null;
        if (childView.getLayoutParams() == null) {
            lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            lp = new LinearLayout.LayoutParams(childView.getLayoutParams());
            lp.width = width;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        lp.gravity = Gravity.CENTER;

        // The background is set here, so a subclass that overrides this method must set it itself.
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.ty_theme_color_b1));
        container.addView(childView, lp);
    }

    @Override
    public View modify(Context context, @NonNull View content) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // A view that has a parent cannot be added to another one, so the toolbar is detached from
        // the content first. Because it is added before the content, it sits above it.
        View toolbar = content.findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.getParent() != null) {
            ((ViewGroup) (toolbar.getParent())).removeView(toolbar);
            container.addView(toolbar);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Taking the max and min gives the same values in either rotation: a 1536x2048 screen
        // yields a width of 2048 and a height of 1536.
        int width = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // The content gets 375/1024 of the long side. For 2048 that is 375*2048/1024 = 750 pixels,
        // and integer division rounds down.
        addViewToContainer(context, container, content, 375 * width / 1024, height);

        return container;
    }
}
