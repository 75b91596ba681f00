/*
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LightingLinearLayoutManager  extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public LightingLinearLayoutManager(Context context) {
        super(context);
    }

    public LightingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    public LightingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reports vertical scrolling only when the flag is on and the base manager is vertical;
     * horizontal scrolling is never blocked here.
     */
    @Override
    public boolean canScrollVertically() {
        //return false，禁止上下滚动事件
        return isScrollEnabled && super.canScrollVertically();
    }

    /**
     * Read at every scroll check, so a change takes effect on the next gesture; starts as enabled.
     */
    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }
}
