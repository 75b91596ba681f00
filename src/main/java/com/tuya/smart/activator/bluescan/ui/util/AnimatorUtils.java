/*
 * Cross-fades scan UI views using the anim_scan_dismiss and anim_scan_show animator resources, and
 * changes visibility around them. animStatusChanged chains the two: the dismiss animator runs on
 * one view, and only when it ends does the other view become visible and play the show animator.
 * viewGone and viewVisible each apply one half of that sequence. Each call inflates new Animator
 * instances, so no animator state is shared between calls.
 */
package com.tuya.smart.activator.bluescan.ui.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import com.tuya.smart.activator.bluescan.ui.R;

public class AnimatorUtils {
    public static void animStatusChanged(Context context, final View needGoneView, final View needShowView) {
        // Returns at once if the view to show is already VISIBLE, so repeated calls start no
        // animation; needGoneView is then left untouched even if it is still visible.
        if (needShowView.getVisibility() == View.VISIBLE) return;

        // Inflated before the dismiss starts so the end listener can capture it as a final local;
        // its target is set only once the dismiss finishes.
        final Animator showAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_scan_show);

        Animator dismissAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_scan_dismiss);

        dismissAnimator.setTarget(needGoneView);
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens only after the dismiss animation ends, so the two views never
                // animate at the same time.
                needGoneView.setVisibility(View.GONE);
                needShowView.setVisibility(View.VISIBLE);
                showAnimator.setTarget(needShowView);
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dismissAnimator.start();

    }

    public static void viewGone(Context context, final View view) {
        // Views that are already GONE are skipped; otherwise the view stays in layout while the
        // dismiss plays and becomes GONE only in onAnimationEnd.
        if (view.getVisibility() == View.GONE) return;
        Animator dismissAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_scan_dismiss);
        dismissAnimator.setTarget(view);
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dismissAnimator.start();
    }

    public static void viewVisible(Context context, final View view) {
        // VISIBLE is set before the animator starts so the show animation is seen; INVISIBLE and
        // GONE views are both brought in.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            Animator showAnimator = AnimatorInflater.loadAnimator(context, R.animator.anim_scan_show);
            showAnimator.setTarget(view);
            showAnimator.start();
        }
    }
}
