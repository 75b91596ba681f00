/*
 * PagerTab under the theme kit's name, adding nothing but two constructors that forward to the
 * parent.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.tab.PagerTab;

/**
 * The theme kit's tab row over a ViewPager.
 */
public class TYTabs extends PagerTab {

    public TYTabs(Context context) {
        super(context);
    }

    public TYTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
