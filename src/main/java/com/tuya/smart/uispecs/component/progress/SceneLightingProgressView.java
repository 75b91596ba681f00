/*
 * Keeps the level in mPercent, always clamped to 0..100 by updateProgressView, and draws a rounded
 * track, a fill whose width is that share of the view, and the centred percentage text. A slide is
 * relative: it is the starting level plus the share of the width moved since touch-down, so a tap
 * without movement keeps the level. onShowHeight can replace the starting level in the middle of a
 * gesture.
 */
package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar showing a scene's overall brightness (0..100 %). A touch asks the listener for the starting
 * level (viewTouchDown, answered through onShowHeight); sliding moves the level by the share of the
 * bar's width travelled and reports it (updataLightingPercent), lifting reports the final level
 * (onLightingPercentUp).
 */
public class SceneLightingProgressView extends View {

    public interface OnSceneLightingListener {
        void viewTouchDown();

        void updataLightingPercent(int overallPercentCurrent);

        void onLightingPercentUp(int overallPercentCurrent);
    }

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnSceneLightingListener mListener;
    /**
     * Current level, 0..100.
     */
    private int mPercent;
    /**
     * Level the current slide is measured from; touch-down and onShowHeight set it.
     */
    private int mStartPercent;
    /**
     * x of the touch-down, the zero point for the slide distance.
     */
    private float mDownX;

    public SceneLightingProgressView(Context context) {
        this(context, null);
    }

    public SceneLightingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneLightingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.parseColor("#33808080"));
        mFillPaint.setColor(Color.parseColor("#FFE3A1"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        // 14 sp in pixels, so the text follows the user's font size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // Centre alignment lets drawText take the bar's middle x directly.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLightingListener(OnSceneLightingListener listener) {
        mListener = listener;
    }

    public int getPercent() {
        return mPercent;
    }

    public void updateProgressView(int percent) {
        // Clamps out-of-range input; for example 130 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * The level a slide starts from.
     */
    public void onShowHeight(int percent) {
        // Resetting the start makes the rest of the slide continue from this level, because mDownX
        // stays where the finger went down.
        mStartPercent = Math.max(0, Math.min(100, percent));
        updateProgressView(mStartPercent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height turns the ends into full semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // The fill reuses the same rect with only its right edge moved; for example width 300 at
        // 40 % gives 120.
        mRect.right = getWidth() * mPercent / 100f;
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        // Shifts the baseline so the text's vertical middle sits on the bar's middle, since ascent
        // is negative and descent positive.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mPercent + "%", getWidth() / 2f, y, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // The slide starts from the level shown now; onShowHeight may still change it.
                mStartPercent = mPercent;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.viewTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgressView(percentAt(event.getX()));
                if (mListener != null) {
                    mListener.updataLightingPercent(mPercent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a lift, so the listener always gets a final level, taken from
            // the event's x.
            case MotionEvent.ACTION_CANCEL:
                updateProgressView(percentAt(event.getX()));
                if (mListener != null) {
                    mListener.onLightingPercentUp(mPercent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int percentAt(float x) {
        if (getWidth() == 0) {
            // With no width there is no share to compute, so the starting level stands.
            return mStartPercent;
        }
        // Example: start 40, width 300 and the finger 60 px to the right give 40 + 20 = 60; the
        // result can fall outside 0..100, and updateProgressView clamps it.
        return Math.round(mStartPercent + (x - mDownX) * 100f / getWidth());
    }
}
