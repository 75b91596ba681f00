/*
 * Draws nothing while idle, a fixed 270-degree arc while loading, and a full ring colored by the
 * result afterwards. While loading, the whole view spins around the arc. startLoading sets the
 * state and starts an endless one-second rotation. showResult and reset clear that rotation before
 * changing state, and onDraw picks the color and sweep from the state.
 */
package com.fenlanor.openui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The ring around a key: a turning arc while the door is asked to open, then a whole ring in green
 * (opened) or red (failed).
 */
public class CustomCircleProgressBar extends View {
    private static final int COLOR_LOADING = Color.parseColor("#4A90E2");
    private static final int COLOR_SUCCESS = Color.parseColor("#2EB872");
    private static final int COLOR_FAIL = Color.parseColor("#E5484D");
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state = STATE_IDLE;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        state = STATE_LOADING;
        // Rotating the view itself about its centre turns the fixed arc, so onDraw never has to
        // redraw for the motion.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // startAnimation replaces any running animation, so calling this twice does not stack
        // rotations.
        startAnimation(rotate);
        invalidate();
    }

    public void showResult(boolean success) {
        // Clearing first stops the rotation; without it the view would keep turning after the
        // result is shown.
        clearAnimation();
        state = success ? STATE_SUCCESS : STATE_FAIL;
        invalidate();
    }

    public void reset() {
        clearAnimation();
        state = STATE_IDLE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_IDLE) {
            return;
        }
        // Inset by the stroke width so the rounded line stays inside the bounds.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (state == STATE_LOADING) {
            paint.setColor(COLOR_LOADING);
            // A sweep of 270 leaves a quarter gap, which makes the rotation visible.
            canvas.drawArc(oval, -90, 270, false, paint);
        } else {
            paint.setColor(state == STATE_SUCCESS ? COLOR_SUCCESS : COLOR_FAIL);
            canvas.drawArc(oval, 0, 360, false, paint);
        }
    }
}
