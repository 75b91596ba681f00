/*
 * Seek bar shown vertically, with 0 at the bottom and max at the top. Measurement and size changes
 * swap width and height, and drawing rotates the canvas, so the base horizontal bar lays out and
 * draws along the view's height. Touch is handled here instead of by the base class: the touch y
 * is turned into progress, clamped, applied, and given to the up listener when the finger lifts,
 * while the down listener is told only that a touch began.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    public interface DownListener {
        void onDown(View view);
    }

    public interface UpListener {
        void onProgress(int progress);
    }

    private DownListener mDownListener;
    private UpListener mUpListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped and the result swapped back, so the base class measures a
        // horizontal bar whose length is this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping the sizes makes the base class place the track and thumb for the rotated
        // orientation.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // The rotation about the origin puts the drawing above the view. Shifting by -height
        // brings it back, so base x 0 lands at the bottom and x = height at the top.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down changes no progress; progress changes only on move and up.
                if (mDownListener != null) {
                    mDownListener.onDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Inverted, because the top of the view is max. With max 100 and height 400, y 100
                // gives 100 - 25 = 75, and y past the bottom goes negative until clamped.
                int progress = (int) (getMax() - getMax() * event.getY() / getHeight());
                // The lower bound is 1 from Android O onward and 0 before. The upper bound is max.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (progress < 1) {
                        progress= 1;
                    }
                } else {
                    if (progress < 0) {
                        progress=0;
                    }
                }
                if (progress > getMax()) {
                    progress=getMax();
                }
                setProgress(progress);
                // Runs the swapped size handling again, so the base class places the thumb for the
                // progress just set.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The up listener gets the same clamped value that was just set.
                    if (null != mUpListener) mUpListener.onProgress(progress);
                }
                break;

            default:
                break;
        }
        // Every event is consumed while the view is enabled, so the whole gesture stays with this
        // view.
        return true;
    }

    public void setDownListener(DownListener downListener) {
        mDownListener = downListener;
    }

    public void setUpListener(UpListener upListener) {
        mUpListener = upListener;
    }
}
