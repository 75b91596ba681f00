package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lighting pages' swipe-menu list (same behaviour as SwipeMenuRecyclerView).
 */
public class LightSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public LightSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public LightSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
