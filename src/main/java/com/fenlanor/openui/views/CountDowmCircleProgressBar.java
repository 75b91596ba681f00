/*
 * Draws a ring arc whose sweep is proportional to progress out of 100 and runs it down with a
 * ValueAnimator. setProgress cancels any earlier run, then animates linearly from the start value
 * to 0 over countTime. The update listener redraws and reports each new value above 0, and the end
 * listener reports 0 unless the run was cancelled. setCountTime affects only the next setProgress
 * call.
 */
package com.fenlanor.openui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that counts down: setProgress starts it at that value and it runs down to 0 in the count
 * time, telling the listener each step (0 at the end).
 */
public class CountDowmCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Duration in milliseconds; the default is five seconds.
     */
    private long countTime = 5000;
    private int progress;
    private ValueAnimator animator;
    private OnCountdownProgressListener listener;

    public CountDowmCircleProgressBar(Context context) {
        this(context, null);
    }

    public CountDowmCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDowmCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to pixels for this screen.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCountTime(long millis) {
        countTime = millis;
    }

    public void setCountdownProgressListener(OnCountdownProgressListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown from this value (out of 100). */
    public void setProgress(int start) {
        // Cancelling the old animator first stops two runs from writing progress at once; its own
        // cancelled flag keeps it from reporting 0.
        stopAnim();
        progress = start;
        animator = ValueAnimator.ofInt(start, 0);
        animator.setDuration(countTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // ofInt gives the same integer over many frames, so only a change redraws and
                // notifies; for example, 100 to 0 over 5000 ms changes about every 50 ms.
                if (value != progress) {
                    progress = value;
                    invalidate();
                    // 0 is left to the end listener, so it is reported once and only when the run
                    // completes.
                    if (listener != null && value > 0) {
                        listener.onProgress(value);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // This flag is held separately for each run because onAnimationEnd also fires after
            // cancel; it keeps a stopped countdown from reporting 0.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onProgress(0);
                }
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the whole line inside the view's bounds.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top (-90 degrees) and sweeps clockwise; progress 25 gives a 90-degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int progress);
    }
}
