/*
 * Draws a square check box that follows the view's checked state: onStateChange watches for
 * state_checked and asks for a redraw only when it flips, and draw picks the outline or the filled
 * box with tick from mChecked. Sizes and colours are fixed when Builder builds the drawable.
 */
package com.tuya.smart.uispecs.component.switchview.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Check box button drawable: a rounded box, outlined when unchecked and filled with a tick when
 * checked.
 */
public class CheckBoxDrawable extends Drawable {
    /**
     * One Paint is reconfigured in draw for each shape, so style, width and colour are set again
     * before every drawing call.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private final int mStrokeSize;
    private final int mStrokeUnCheckColor;
    private final int mCheckColor;
    private final int mTickColor;
    private boolean mChecked;
    private boolean mInEditMode;
    private boolean mAnimEnable = true;

    /**
     * Private: instances come only from Builder.build.
     */
    private CheckBoxDrawable(int size, int strokeSize, int strokeUnCheckColor, int checkColor, int tickColor) {
        mSize = size;
        mStrokeSize = strokeSize;
        mStrokeUnCheckColor = strokeUnCheckColor;
        mCheckColor = checkColor;
        mTickColor = tickColor;
    }

    public void setInEditMode(boolean inEditMode) {
        mInEditMode = inEditMode;
    }

    public void setAnimEnable(boolean animEnable) {
        mAnimEnable = animEnable;
    }

    /**
     * Width and height are both mSize, so the box is square.
     */
    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Any state list containing state_checked counts as checked; returning true only on a change
     * tells the caller the look changed.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        boolean checked = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                checked = true;
            }
        }
        if (checked != mChecked) {
            mChecked = checked;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The box is inset by half the stroke so the line stays inside the square: at 40px with a
        // 4px stroke it runs from 2 to 38 on each axis, corner radius 40/6 ≈ 6.7.
        float half = mStrokeSize / 2f;
        // Placed from the bounds' top-left corner using mSize, not the bounds' size, so larger
        // bounds leave the box at its intrinsic size in that corner.
        RectF box = new RectF(b.left + half, b.top + half, b.left + mSize - half, b.top + mSize - half);
        float radius = mSize / 6f;
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckColor);
            canvas.drawRoundRect(box, radius, radius, mPaint);
            Path tick = new Path();
            // Tick points are fractions of the inset box; in the 36px box above they fall at (9.9,
            // 20.7), (17.5, 27.9) and (30.1, 12.8).
            tick.moveTo(box.left + box.width() * 0.22f, box.top + box.height() * 0.52f);
            tick.lineTo(box.left + box.width() * 0.43f, box.top + box.height() * 0.72f);
            tick.lineTo(box.left + box.width() * 0.78f, box.top + box.height() * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeSize);
            mPaint.setColor(mTickColor);
            canvas.drawPath(tick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeSize);
            mPaint.setColor(mStrokeUnCheckColor);
            canvas.drawRoundRect(box, radius, radius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners, and the inside of the unchecked box, leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int size;
        private int strokeSize;
        private int strokeUnCheckColor = Color.GRAY;
        private int checkColor = Color.parseColor("#FF5A28");
        private int tickColor = Color.WHITE;

        public Builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            // 20dp and 2dp become whole pixels for the screen density: at density 2 that is 40 and
            // 4.
            size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
            strokeSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        }

        public Builder strokeUnCheckColor(int color) {
            strokeUnCheckColor = color;
            return this;
        }

        public CheckBoxDrawable build() {
            return new CheckBoxDrawable(size, strokeSize, strokeUnCheckColor, checkColor, tickColor);
        }
    }
}
