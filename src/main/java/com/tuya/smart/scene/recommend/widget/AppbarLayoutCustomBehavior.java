/*
 * Lets an AppBarLayout header stretch when the user pulls down past its rest height, and brings it
 * back on release. onLayoutChild looks up the background image, title block, hot-level label,
 * toolbar and head view, then initView records their measured heights. onNestedPreScroll adds each
 * drag to mTotalDy and either calls scale to enlarge the background and push the bottoms down, or
 * lets the default behavior scroll and recolors the toolbar. onStopNestedScroll calls recovery,
 * which animates or snaps the changed views back to the stored heights, and isRecovering plus the
 * running ValueAnimator hold off new drags until that return ends.
 */
package com.tuya.smart.scene.recommend.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.scene.recommend.R;
import com.tuya.smart.theme.TyTheme;

public class AppbarLayoutCustomBehavior extends AppBarLayout.Behavior {

    private View                   mHeadView;
    private int                    mAppBarLayoutMeasuredHeight;  //头部碎片 原始高度
    private SimpleDraweeView       mSimpleDraweeView;               //背景
    private TextView               mTvHotLevel;
    private LinearLayout           mllInfo;
    private ValueAnimator          mValueAnimator;
    /**
     * Net pull distance: each pre-scroll subtracts dy, so a downward drag makes it positive and an
     * upward scroll negative; recovery resets it to 0.
     */
    private float                  mTotalDy;                     //滚动偏移
    private Toolbar                mToolbar;
    /**
     * Appbar rest height minus toolbar height, the upward scroll at which updateToolbar switches
     * to the solid style.
     */
    private int                    offset;
    /**
     * Set true when each nested scroll starts and false by a fast fling, choosing between the
     * animated and the immediate return.
     */
    private boolean                isAnimate;
    private boolean                isRecovering = false;
    /**
     * Downward shift of the stretched header in pixels, set by scale from the current scale and
     * run back to 0 by recovery.
     */
    private int                    mMoveDy;  //背景 movedy to translaton
    private int                    mTargetViewHeight;        // 头部碎片当前高度
    private int                    mLastHeadBottom;
    private int                    mBackImageHeight;        //背景高度
    private int                    mLastBottom;
    private float                  mLastScale;


    public AppbarLayoutCustomBehavior() {
    }

    public AppbarLayoutCustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    //恢复动画
    private void recovery(final AppBarLayout abl) {

        // A return already in progress is left to finish rather than restarted.
        if (isRecovering && checkAnimatorIsRunning()) {
            return;
        }

        // A non-positive mTotalDy means the header is not stretched, so there is nothing to undo.
        if (mTotalDy <= 0) { //已经是原始位置
            return;
        } else {
            isRecovering = true;
        }
        mTotalDy = 0;

        if (isAnimate) {
            // Over 300 ms the scale runs from the last value down to 1, while the animated
            // fraction moves the label, the title block at a third of that distance, and both
            // bottoms linearly back to their stored rest values.
            mValueAnimator = ValueAnimator.ofFloat(mLastScale, 1.0f).setDuration(300);
            mValueAnimator.addUpdateListener(animation -> {
                final float fraction = (float) animation.getAnimatedValue();
                mSimpleDraweeView.setScaleX(fraction);
                mSimpleDraweeView.setScaleY(fraction);

                mTvHotLevel.setTranslationY((mMoveDy - mMoveDy * animation.getAnimatedFraction()));
                mllInfo.setTranslationY((mMoveDy - mMoveDy * animation.getAnimatedFraction()) / 3);

                mHeadView.setBottom((int) (mLastHeadBottom - (mLastHeadBottom - mTargetViewHeight) * animation.getAnimatedFraction()));

                abl.setBottom((int) (mLastBottom - (mLastBottom - mAppBarLayoutMeasuredHeight) * animation.getAnimatedFraction()));

                abl.setScrollY(0);
            });
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending the animation clears isRecovering, so onNestedPreScroll tracks drags
                    // again.
                    isRecovering = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mValueAnimator.start();
        } else {

            // Without animation, after a fast fling, each stretched value is set straight back to
            // rest.
            mSimpleDraweeView.setScaleX(1f);
            mSimpleDraweeView.setScaleY(1f);
            mTvHotLevel.setTranslationY(0);
            mllInfo.setTranslationY(0);
            mHeadView.setBottom(mTargetViewHeight);
            abl.setBottom(mAppBarLayoutMeasuredHeight);
            abl.setScrollY(0);
            isRecovering = false;
        }

    }

    //最好有效验证是否正在播放动画
    public boolean checkAnimatorIsRunning() {
        return mValueAnimator != null && mValueAnimator.isRunning();
    }

    /**
     * mHeadView, mToolbar and mSimpleDraweeView must already be looked up, which onLayoutChild
     * does before calling this.
     */
    public void initView(AppBarLayout appBarLayout) {
        //target的大小

        appBarLayout.setClipChildren(false);

        // These rest heights are the baseline that scale offsets from and recovery returns to.
        mAppBarLayoutMeasuredHeight = appBarLayout.getMeasuredHeight();//关键，原始值不能变
        mTargetViewHeight = mHeadView.getMeasuredHeight();
        int mActionBarLayoutHeight = mToolbar.getMeasuredHeight();
        mBackImageHeight = mSimpleDraweeView.getMeasuredHeight();
        // Example: a 600 px appbar with a 150 px toolbar gives an offset of 450.
        offset = mAppBarLayoutMeasuredHeight - mActionBarLayoutHeight;

    }

    //拉长
    public void scale(AppBarLayout abl, View target) {

        int totalScrollRange = abl.getTotalScrollRange();
        // The pull is capped at the scroll range, so the scale computed below never exceeds 2.
        mTotalDy = Math.min(mTotalDy, totalScrollRange);
        // Example: a range of 400 and a 100 px pull give a scale of 1.25; a negative pull is
        // floored at 1.
        mLastScale = Math.max(1f, mTotalDy / totalScrollRange + 1);
        mSimpleDraweeView.setScaleX(mLastScale);
        mSimpleDraweeView.setScaleY(mLastScale);

        // Half of the image's growth: a 600 px image at scale 1.25 gives 300 * 0.25 = 75 px, so
        // both bottoms move to rest height plus 75.
        mMoveDy = (int) ((mBackImageHeight / 2) * (mLastScale - 1));
        mLastBottom = mAppBarLayoutMeasuredHeight + mMoveDy;
        mLastHeadBottom = mAppBarLayoutMeasuredHeight + mMoveDy;

        // The title block moves a third as far as the label, 25 px in that example.
        mllInfo.setTranslationY(mMoveDy / 3);
        mTvHotLevel.setTranslationY(mMoveDy);

        mHeadView.setBottom(mLastHeadBottom);
        abl.setBottom(mLastBottom);
        target.setScrollY(0);
    }

    public void updateToolbar() {
        Drawable leftDrawable = mToolbar.getNavigationIcon();
        Menu menu = mToolbar.getMenu();
        MenuItem rightItem = menu.findItem(R.id.action_menu_more);
        // Once scrolled up by at least offset (mTotalDy of -450 or less in the initView example),
        // the toolbar turns solid with dark icons; otherwise it stays transparent with white icons
        // over the image.
        if (offset <= -mTotalDy) {
            if (leftDrawable != null) {
                DrawableCompat.setTint(leftDrawable, TyTheme.INSTANCE.B3().getN1());
            }

            if (rightItem != null) {
                rightItem.setIcon(R.drawable.recommend_menu_with_padding_black);
            }
            mToolbar.setBackgroundColor(TyTheme.INSTANCE.getB3());
        } else {
            if (leftDrawable != null) {
                DrawableCompat.setTint(leftDrawable, Color.WHITE);
            }
            if (rightItem != null) {
                rightItem.setIcon(R.drawable.recommend_menu_with_padding);
            }
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        boolean isLayout = super.onLayoutChild(parent, abl, layoutDirection);

        // Views are looked up once, on the first layout, and cached; initView then re-reads their
        // sizes on every layout.
        if (mTvHotLevel == null)
            mTvHotLevel = parent.findViewById(R.id.tv_hot_level);

        if (mllInfo == null)
            mllInfo = parent.findViewById(R.id.ll_title);


        if (mToolbar == null)
            mToolbar = parent.findViewById(R.id.action_bar_layout);

        if (mHeadView == null)
            mHeadView = parent.findViewById(R.id.cl_detail_head);

        if (mSimpleDraweeView == null) {
            mSimpleDraweeView = parent.findViewById(R.id.iv_recommend_background);
        }

        initView(abl);

        return isLayout;

    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }


    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        //下滑惯性很强的情况，不触发动画
        if (velocityY > 100) {
            // A fling with velocityY above 100 clears isAnimate, so the next recovery snaps back
            // instead of animating.
            isAnimate = false;
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }


    //拉动态伸的主要方法
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // While recovering, the drag is neither counted nor used to stretch, and goes straight to
        // the default scrolling.
        if (!isRecovering) {
            mTotalDy = mTotalDy - dy;
            // Stretching applies when pulling down with the bar at or past its rest height, or
            // pushing up while it is still stretched above rest; returning without calling super
            // keeps the default behavior from also scrolling the bar.
            if (mHeadView != null && ((dy < 0 && child.getBottom() >= mAppBarLayoutMeasuredHeight) || (dy > 0 && child.getBottom() > mAppBarLayoutMeasuredHeight))) {
                scale(child, target);
                return;
            }
            // Outside the stretch, the toolbar style follows the net scroll and the default
            // behavior scrolls as usual.
            updateToolbar();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Each new gesture turns the animated return back on until a fast fling turns it off.
        isAnimate = true;
        // No nested scroll is accepted while the return animation runs.
        if (checkAnimatorIsRunning()) {
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int type) {
        //未初始化之前 abl的bottom是0，不可能大于初始值, 当有下拉滑动时才有效
        if (abl.getBottom() > mAppBarLayoutMeasuredHeight) {
            recovery(abl);
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }
}
