/*
 * Intercepts a downward drag only when the target cannot scroll further up, then handles the rest
 * of that gesture itself. mDragging lasts one gesture and routes its events to onTouchEvent.
 * mRefreshing lasts until the caller ends the refresh and blocks new drags meanwhile.
 * setTargetView must be called, or no drag ever starts; the header is picked up when it is added
 * as a child.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

/**
 * Pull-to-refresh container: pulling the target view down (when it is scrolled to its top) moves
 * it down by half the finger's travel, at most the final drag offset; released past half of that
 * offset it starts refreshing and tells the OnRefreshListener (setRefreshing from code does not
 * tell it), and setRefreshing(false) brings it back. A SwipeRefreshHeaderLayout child is told each stage.
 */
public class SwipeToLoadLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View mTargetView;
    private SwipeRefreshHeaderLayout mHeaderView;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mLoadMoreEnabled = true;
    private int mRefreshFinalDragOffset;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default final offset is 120 dp. At density 2 that is 240 px, so a release at 120 px
        // or more refreshes, which takes 240 px of finger travel.
        mRefreshFinalDragOffset = (int) (120 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload, XML inflation included, ends here, so a header declared in a
        // layout is found; if there are several, the last one added wins.
        if (child instanceof SwipeRefreshHeaderLayout) {
            mHeaderView = (SwipeRefreshHeaderLayout) child;
        }
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setRefreshFinalDragOffset(int offset) {
        mRefreshFinalDragOffset = offset;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // If the state is unchanged, nothing happens, so header stages are not replayed.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            // Jumps to the threshold position without animation and holds there while refreshing.
            moveTarget(mRefreshFinalDragOffset / 2f);
            if (mHeaderView != null) {
                mHeaderView.onRefresh();
            }
        } else {
            if (mHeaderView != null) {
                mHeaderView.onComplete();
            }
            if (mTargetView != null) {
                mTargetView.animate().translationY(0).setDuration(200).start();
            }
            // Called at once, while the target is still animating back over 200 ms.
            if (mHeaderView != null) {
                mHeaderView.onReset();
            }
        }
    }

    private void moveTarget(float y) {
        if (mTargetView != null) {
            mTargetView.setTranslationY(y);
        }
        if (mHeaderView != null) {
            // Tells the header the offset and whether it has reached the release threshold.
            mHeaderView.onMove((int) y, y >= mRefreshFinalDragOffset / 2f, false);
        }
    }

    /**
     * True when the view or any visible descendant can still scroll toward its top. A list inside
     * a wrapper therefore still blocks the pull while it is scrolled down.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, touches pass to the children and no new pull can start.
        if (mTargetView == null || mRefreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop, with the target at its top, starts a
                // drag; upward moves never do.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && !canScrollUp(mTargetView)) {
                    mDragging = true;
                    if (mHeaderView != null) {
                        mHeaderView.onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        // Half the finger travel from the down point, clamped to 0 through the final offset. With
        // a 240 px final offset, 300 px of travel gives 150, 600 px gives 240, and an upward move
        // gives 0.
        float offset = Math.max(0, Math.min(mRefreshFinalDragOffset, (ev.getY() - mDownY) / 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTarget(offset);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is judged like a release, so it too can start a refresh.
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (offset >= mRefreshFinalDragOffset / 2f) {
                    if (mHeaderView != null) {
                        mHeaderView.onRelease();
                    }
                    // The refresh state is set before the listener runs, so the listener sees
                    // isRefreshing true and may end the refresh at once.
                    setRefreshing(true);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                } else if (mTargetView != null) {
                    mTargetView.animate().translationY(0).setDuration(200).start();
                    if (mHeaderView != null) {
                        mHeaderView.onReset();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes the rest of the drag.
        return true;
    }
}
