/*
 * A ViewPager that, while scrollable is false, neither intercepts nor handles touches. Children
 * then get every touch and swiping does nothing, though setting the page in code still works.
 */
package com.tuya.smart.uispecs.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off.
 */
public class ScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, this returns false before the pager sees the event.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    /**
     * The lint warning concerns performClick, which this override does not call.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
