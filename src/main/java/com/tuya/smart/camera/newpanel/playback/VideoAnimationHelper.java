/*
 * Grows or shrinks a view by animating the height in its RelativeLayout params and re-applying
 * them on each frame. Only one animation runs at a time: a start request made while one is running
 * is dropped, and so is its listener.
 */
package com.tuya.smart.camera.newpanel.playback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoAnimationHelper {

    private ValueAnimator videoAnimation;

    public void cancelAnimation() {
        if (videoAnimation != null) {
            videoAnimation.cancel();
        }
    }

    public boolean isAnimationRunning() {
        return videoAnimation != null && videoAnimation.isRunning();
    }

    public void startVideoAnimation(View tagView, RelativeLayout.LayoutParams layoutParams,
                                    int startHeight, int endHeight, Animator.AnimatorListener listener, long duration) {
        if (isAnimationRunning()) {
            return;
        }
        // A new animator is made for each start; e.g. 200 to 400 over 300 ms sets heights between
        // 200 and 400 and ends at 400.
        videoAnimation = ValueAnimator.ofInt(startHeight,
                endHeight)
                .setDuration(duration);
        videoAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                tagView.setLayoutParams(layoutParams);
            }
        });
        if (listener != null) {
            videoAnimation.addListener(listener);
        }
        videoAnimation.start();
    }

}
