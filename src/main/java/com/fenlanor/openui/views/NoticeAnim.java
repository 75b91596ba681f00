/*
 * Wraps one ValueAnimator that writes its integer value into the view's layout width on every
 * frame, which triggers a new layout. start does nothing until setChangeWidthAnim has been called.
 * Calling setChangeWidthAnim again cancels and replaces the earlier animator.
 */
package com.fenlanor.openui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Widens or narrows one view of the notice bar: setChangeWidthAnim sets from, to and how long, start
 * runs it and cancel stops it where it is.
 */
public class NoticeAnim {
    private final View view;
    private ValueAnimator animator;

    public NoticeAnim(Context context, View view) {
        this.view = view;
    }

    public void setChangeWidthAnim(int fromWidth, int toWidth, int millis) {
        cancel();
        animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The view must already have layout params, which it gets from its parent.
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            // Cancelling leaves the width at the last value written; a later start runs again from
            // fromWidth.
            animator.cancel();
        }
    }
}
