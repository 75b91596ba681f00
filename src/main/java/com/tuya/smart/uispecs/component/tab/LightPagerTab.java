/*
 * Builds each tab as a LightPagerTabView instead of PagerTab's plain TextView, and restyles them
 * all when the page changes. PagerTab still owns the row, the click handling and when markSelected
 * runs.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerTab whose tabs are LightPagerTabViews: title, and the icon an ITabPagerAdapter gives.
 */
public class LightPagerTab extends PagerTab {

    public LightPagerTab(Context context) {
        super(context);
    }

    public LightPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTab(PagerAdapter adapter, int position) {
        LightPagerTabView tab = new LightPagerTabView(getContext());
        CharSequence title = adapter.getPageTitle(position);
        tab.setTitle(title == null ? "" : title.toString());
        // Adapters not implementing ITabPagerAdapter give title-only tabs; a uri wins over the
        // icon-font text, and with both null the tab has no icon.
        if (adapter instanceof ITabPagerAdapter) {
            ITabPagerAdapter imageAdapter = (ITabPagerAdapter) adapter;
            if (imageAdapter.getPageImageUri(position) != null) {
                tab.setIconImage(imageAdapter.getPageImageUri(position));
            } else if (imageAdapter.getPageImage(position) != null) {
                tab.setIconfont(imageAdapter.getPageImage(position));
            }
        }
        return tab;
    }

    @Override
    protected void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            // Every child is restyled, not just the old and new ones: size 14 for all, white and
            // bold for the selected tab, the other colour and normal weight for the rest. Other
            // view types only get setSelected.
            if (tab instanceof LightPagerTabView) {
                ((LightPagerTabView) tab).updateStyle(14, i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"),
                        i == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
