/*
 * Uses a ViewDragHelper to drag the content child horizontally between 0 and minus the menu width,
 * over a menu pinned to the right edge. The drag callback snaps the released row open or shut, and
 * computeScroll drives that settling. When dragging stops, the final left edge sets the open flag,
 * and setOpenState reports to listeners only when it changes. onTouchEvent handles taps itself and
 * passes every other event to the helper. onLayout keeps an open row open across relayouts.
 */
package com.fenlanor.openui.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that slides to the left to show its menu (e.g. a delete button) behind it. The first
 * child is the row, the second the menu at the right edge. A tap on the closed row is a click on
 * this layout; a tap on the open row closes it.
 */
public class SwipeItemLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    /**
     * Listeners are notified over copies of this list, so a listener may add listeners while it is
     * being called.
     */
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View content;
    private View menu;
    private boolean open;
    private float downX;
    private float downY;
    /**
     * True once the finger has left the touch-slop square since ACTION_DOWN; it decides whether
     * ACTION_UP counts as a tap.
     */
    private boolean moved;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the row moves, and only when there is a menu to reveal.
                return child == content && menu != null;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the row between fully open and closed; with a 200 px menu, a drag to -260
                // stays at -200 and a drag to +30 stays at 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onSwipeStartMove(SwipeItemLayout.this);
                    }
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    // Any resting position left of 0 counts as open.
                    setOpenState(content.getLeft() < 0);
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and a rightward one closes; with no fling the row opens
                // if it was dragged past half the menu, for example beyond -100 for a 200 px menu.
                boolean toOpen = xvel < 0 || (xvel == 0 && content.getLeft() < -menuWidth() / 2);
                // settleCapturedViewAt only starts the move; computeScroll carries it on frame by
                // frame.
                dragHelper.settleCapturedViewAt(toOpen ? -menuWidth() : 0, 0);
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With one child there is no menu, so tryCaptureView refuses and the row never drags.
        if (getChildCount() >= 2) {
            content = getChildAt(0);
            menu = getChildAt(1);
            // The menu is drawn first, so the row covers it until it slides away.
            removeView(menu);
            addView(menu, 0);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menu != null) {
            int width = right - left;
            // FrameLayout places the menu by its gravity, so it is moved here until its right edge
            // meets this layout's right edge, keeping its vertical position.
            menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        }
        if (content != null && open) {
            // FrameLayout.onLayout puts the row back at 0, so an open row is shifted again to
            // minus the menu width.
            content.offsetLeftAndRight(-menuWidth() - content.getLeft());
        }
    }

    private int menuWidth() {
        return menu == null ? 0 : menu.getWidth();
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        if (content != null && content.getLeft() != 0) {
            // Snaps shut at once without animation, then notifies onSwipeClose if the row was
            // open.
            content.offsetLeftAndRight(-content.getLeft());
        }
        setOpenState(false);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private void setOpenState(boolean nowOpen) {
        if (open == nowOpen) {
            return;
        }
        open = nowOpen;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (nowOpen) {
                listener.onSwipeOpen(this);
            } else {
                listener.onSwipeClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes over once a drag on the row starts, taking the gesture away from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on an open row slides it shut instead of clicking; returning here keeps
                // this event away from the helper.
                if (!moved) {
                    if (open) {
                        dragHelper.smoothSlideViewTo(content, 0, 0);
                        invalidate();
                    } else {
                        performClick();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // The helper sees ACTION_DOWN and each move, so it can capture the row once the finger
        // travels far enough.
        dragHelper.processTouchEvent(event);
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the row one step, and the post keeps frames coming until it
        // stops; then the drag state turns idle and the open flag is set.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public interface SwipeListener {
        void onSwipeStartMove(SwipeItemLayout view);

        void onSwipeClose(SwipeItemLayout view);

        void onSwipeOpen(SwipeItemLayout view);
    }
}
