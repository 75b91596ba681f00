/*
 * Keeps a horizontal row of equal-width tabs in step with a ViewPager. setViewPager hooks a
 * page-change listener and calls updateIndicator, which rebuilds one tab per adapter page through
 * createTab and marks the current one; later page changes come back through the listener into
 * markSelected. Subclasses change how tabs look by overriding createTab and markSelected.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one per page (its title), the current one marked; tapping a tab
 * turns to its page.
 */
public class PagerTab extends LinearLayout {
    protected ViewPager mViewPager;
    /**
     * Held as one field so the same instance can be removed from a previous pager in setViewPager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markSelected(position);
        }
    };

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhook the old pager first, or it would keep moving the selection in this row.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // viewPager must not be null; it is used without a check.
        viewPager.addOnPageChangeListener(mPageListener);
        updateIndicator();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void updateIndicator() {
        // Cleared before the checks, so with no pager or adapter the row ends up empty.
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // Nothing here watches the adapter, so call updateIndicator again when its pages change.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = createTab(adapter, i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        markSelected(mViewPager.getCurrentItem());
    }

    protected View createTab(PagerAdapter adapter, int position) {
        TextView tab = new TextView(getContext());
        CharSequence title = adapter.getPageTitle(position);
        tab.setText(title == null ? "" : title);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    /**
     * A position outside the children leaves every tab unselected.
     */
    protected void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) tab).setTextColor(i == position ? Color.parseColor("#22242C") : Color.parseColor("#A2A3AA"));
            }
        }
    }
}
