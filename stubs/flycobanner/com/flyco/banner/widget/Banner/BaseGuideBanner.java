/*
 * Stand-in for FlycoBanner's guide banner (com.flyco.banner.widget.Banner.BaseGuideBanner), which
 * no registry serves: a small working replacement with the members the app's guide pages use. A
 * ViewPager (androidx) shows one page per item; pages are built when the pager first shows them,
 * through getItemViewBaseData and then initGuideView. A bar of dot indicators at the bottom marks
 * the current page and is hidden on the last page unless setBarShowWhenLast(true).
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGuideBanner<E> extends RelativeLayout {

    protected Context mContext;

    private final List<E> items = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final List<ImageView> indicators = new ArrayList<>();

    private boolean barShowWhenLast;
    private float indicatorWidthDp = 6;
    private float indicatorHeightDp = 6;
    private float indicatorGapDp = 8;
    private int selectRes;
    private int unselectRes;

    public BaseGuideBanner(Context context) {
        this(context, null);
    }

    public BaseGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBar.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorBar, barParams);
    }

    /** The page view for one item. */
    protected abstract View getItemViewBaseData(E itemData, int position);

    /** Called once the page view of position exists. */
    public abstract void initGuideView(View guideView, int position);

    public void addItemData(E item) {
        items.add(item);
    }

    public E getItemData(int position) {
        return items.get(position);
    }

    public int getDataCountInBanner() {
        return items.size();
    }

    public void setBarShowWhenLast(boolean show) {
        barShowWhenLast = show;
    }

    public void setIndicatorWidth(float dp) {
        indicatorWidthDp = dp;
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeightDp = dp;
    }

    public void setIndicatorGap(float dp) {
        indicatorGapDp = dp;
    }

    /** Only the drawable-resource style (0) is drawn: the dots use setIndicatorSelectorRes. */
    public void setIndicatorStyle(int style) {
    }

    public void setIndicatorSelectorRes(int selectRes, int unselectRes) {
        this.selectRes = selectRes;
        this.unselectRes = unselectRes;
    }

    public void barPadding(float left, float top, float right, float bottom) {
        indicatorBar.setPadding(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
    }

    /** Shows the items added so far, starting at the first one. */
    public void showBanner() {
        indicatorBar.removeAllViews();
        indicators.clear();
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(indicatorWidthDp), dp2px(indicatorHeightDp));
            params.leftMargin = i == 0 ? 0 : dp2px(indicatorGapDp);
            indicatorBar.addView(dot, params);
            indicators.add(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = getItemViewBaseData(items.get(position), position);
                container.addView(page);
                initGuideView(page, position);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        showPosition(0);
    }

    private void showPosition(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? selectRes : unselectRes);
        }
        boolean last = position == items.size() - 1;
        indicatorBar.setVisibility(last && !barShowWhenLast ? GONE : VISIBLE);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
