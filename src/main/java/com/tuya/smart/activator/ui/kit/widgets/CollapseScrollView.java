/*
 * Wraps ScrollView with a switch that can block user scrolling, an animated scroll to a position
 * that turns scrolling off when it finishes, and two listener hooks. Every change of scroll offset
 * forwards the raw positions to ScrollViewListener and reports onScrolling to
 * OnScrollStatusListener. It also restarts a 200 ms delayed message whose arrival reports
 * onScrollStop. While scrolling is off, the isGotopping flag decides whether touches are swallowed
 * by this view or left to its children. setScrollingEnabled writes both flags together.
 */
package com.tuya.smart.activator.ui.kit.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述: 可折叠的 ScrollView.
 */
public class CollapseScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    private boolean mScrollable = true;
    /**
     * Read only while mScrollable is false: true makes this view swallow touches, false hands them
     * to the children.
     */
    boolean isGotopping = false;

    /*scollView滚动状态接口*/
    OnScrollStatusListener onScrollStatusListener;
    /**
     * Bound to the looper of the thread that builds the view. Message 1 is the delayed stop signal
     * queued by onScrollChanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (null != onScrollStatusListener) {
                        onScrollStatusListener.onScrollStop();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public CollapseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollapseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseScrollView(Context context) {
        super(context);
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending stop message so onScrollStop cannot reach the listener after the view
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // 不允许滑动的时候，需要根据具体条件去判断是否需要下发触摸事件，不应当直接去掉。
            if (isGotopping) {
                // Intercepting takes the whole gesture away from the child views, and onTouchEvent
                // then consumes it without scrolling.
                return true;
            } else {
                // Children get the touches, and this view neither intercepts nor scrolls.
                return false;
            }

        }
    }

    /**
     * 当视图的滚动条位置发生变化时，发送滑动事件；停止滚动后延迟触发 onScrollStop.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // Clearing before re-posting makes the stop report a debounce. For example, offset changes
        // at 0, 100 and 150 ms give a single onScrollStop at about 350 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, 200);
        if (onScrollStatusListener != null) onScrollStatusListener.onScrolling();
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollable) {
            return super.onTouchEvent(ev);
        } else {
            // 不允许滑动的时候，需要根据具体条件去判断是否需要下发触摸事件，不应当直接去掉。
            if (isGotopping) {
                // Consuming without calling super keeps the gesture here, but the content does not
                // move.
                return true;
            } else {
                return false;
            }
        }
    }

    public void scrollToPositionAnim(int x, int y) {
        // The "scrollX"/"scrollY" properties drive setScrollX/setScrollY. Each animation frame
        // therefore passes through onScrollChanged, so listeners see the animated scroll, and
        // onScrollStop follows 200 ms after the last frame.
        ObjectAnimator xt = ObjectAnimator.ofInt(this, "scrollX", x);
        ObjectAnimator yt = ObjectAnimator.ofInt(this, "scrollY", y);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.playTogether(xt, yt);
        // 动画播放完后，禁止滚动
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end of the 800 ms run, scrolling is turned off with goTopping false. The
                // view stays at the target offset and its children keep receiving touches.
                CollapseScrollView.this.setScrollingEnabled(false, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    public void setScrollStateListener(OnScrollStatusListener listener) {
        onScrollStatusListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrollingEnabled(boolean enabled, boolean goTopping) {
        mScrollable = enabled;
        this.isGotopping = goTopping;
    }

    public static interface ScrollViewListener {
        void onScrollChanged(CollapseScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    public static interface OnScrollStatusListener {
        /*ScrollView滚动 */
        public void onScrolling();
        /*ScrollView滚动停止*/
        public void onScrollStop();
    }
}
