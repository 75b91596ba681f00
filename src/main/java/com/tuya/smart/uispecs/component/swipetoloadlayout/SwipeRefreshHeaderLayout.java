/*
 * Gives pull-to-refresh headers a FrameLayout base whose state hooks do nothing, so a subclass
 * overrides only the ones it needs. The order of the calls comes from the refresh layout; this
 * class keeps no state.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of a pull-to-refresh header: the refresh layout calls these hooks as the header is
 * pulled, released, refreshing and done. Subclasses draw the states.
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onRefresh() {
    }

    public void onPrepare() {
    }

    /**
     * y and the two flags are taken as given; this base ignores them.
     */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    public void onRelease() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }
}
