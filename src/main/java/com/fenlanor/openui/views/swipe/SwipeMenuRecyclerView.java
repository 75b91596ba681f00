/*
 * On each ACTION_DOWN, walks the visible rows and closes any open SwipeItemLayout in a row the
 * finger did not land on, then lets RecyclerView handle the event as usual. Only attached children
 * are checked. closeOpenItems searches each row's whole view tree, so swipe layouts nested inside
 * a row are found too.
 */
package com.fenlanor.openui.views.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide open (SwipeItemLayout): touching the list closes a row left open
 * elsewhere, so only one menu shows at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final Rect frame = new Rect();

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View row = getChildAt(i);
                row.getHitRect(frame);
                // getHitRect is in this list's coordinates, the same as the event's, so no
                // conversion is needed.
                if (!frame.contains((int) e.getX(), (int) e.getY())) {
                    closeOpenItems(row);
                }
            }
        }
        // Interception is left to RecyclerView, so closing other rows does not stop the touch from
        // reaching the row under the finger.
        return super.onInterceptTouchEvent(e);
    }

    private static void closeOpenItems(View view) {
        if (view instanceof SwipeItemLayout) {
            SwipeItemLayout item = (SwipeItemLayout) view;
            if (item.isOpen()) {
                // close snaps the row shut at once, without sliding.
                item.close();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeOpenItems(group.getChildAt(i));
            }
        }
    }
}
