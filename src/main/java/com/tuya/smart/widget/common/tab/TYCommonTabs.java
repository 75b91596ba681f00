/*
 * PagerTab under the common kit's name, adding only its two constructors, which forward to the
 * parent unchanged.
 */
package com.tuya.smart.widget.common.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.tab.PagerTab;

/**
 * The common kit's tab row over a ViewPager.
 */
public class TYCommonTabs extends PagerTab {

    public TYCommonTabs(Context context) {
        super(context);
    }

    public TYCommonTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
