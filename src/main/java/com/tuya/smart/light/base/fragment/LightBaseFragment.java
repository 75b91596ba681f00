/*
 * Base fragment that fills in the toolbar inherited from BaseFragment: it shows a left icon, shows
 * a left title and sets the toolbar's left margin, and shortens title text. Each helper finds a
 * child view of mToolBar by id. Only setLeftTitle checks mToolBar for null, so the other helpers
 * need the toolbar to exist before they are called. getPageName returns the runtime class name, so
 * every subclass reports its own name without overriding it.
 */
package com.tuya.smart.light.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.light.base.R;
import com.tuya.smart.uispecs.component.util.Utils;
import com.syteno.stencil.base.fragment.BaseFragment;

public class LightBaseFragment extends BaseFragment {

    private static final String TEXT_SUFFIX = "...";
    /**
     * Default maximum number of characters kept before the title is shortened.
     */
    private static final int FIX_LEN = 8;

    @Override
    protected String getPageName() {
        return this.getClass().getName();
    }

    protected ImageView setDisplayLeftFirstIcon(int resId, View.OnClickListener onClickListener) {
        ImageView iconImg = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_1);
        iconImg.setImageResource(resId);
        iconImg.setVisibility(View.VISIBLE);
        iconImg.setOnClickListener(onClickListener);
        return iconImg;
    }

    protected TextView setDisplayLeftTitle(float marginDp, View.OnClickListener onClickListener) {
        TextView titleText = (TextView) mToolBar.findViewById(R.id.toolbar_left_title);
        // The cast works only when the toolbar sits in a FrameLayout; any other parent layout
        // throws a ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        layoutParams.leftMargin = Utils.convertDpToPixel(getContext(), marginDp);
        // Setting the params again makes the toolbar apply the new left margin.
        mToolBar.setLayoutParams(layoutParams);
        titleText.setVisibility(View.VISIBLE);
        if (onClickListener != null)
            titleText.setOnClickListener(onClickListener);
        return titleText;
    }

    protected void setLeftTitle(String name) {
        setLeftTitle(name, FIX_LEN);
    }

    protected void setLeftTitle(String name, int len) {
        // A null or empty name leaves the current title unchanged.
        if (TextUtils.isEmpty(name)) return;

        if (mToolBar != null) {
            TextView leftText = mToolBar.findViewById(R.id.toolbar_left_title);
            if (leftText != null) {
                // For example, the name "LivingRoomLight" with len 8 becomes "LivingRo...", so the
                // shown text can be up to len + 3 characters long.
                if (name.length() > len) {
                    name = name.substring(0, len) + TEXT_SUFFIX;
                }
                leftText.setText(name);
            } else {
                mToolBar.setTitle(name);
            }
        }
    }
}
