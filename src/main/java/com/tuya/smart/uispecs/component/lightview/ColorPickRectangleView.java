/*
 * Keeps the current hue, saturation and brightness in mHsb and draws them as a white ring over a
 * gradient box; touches write straight into mHsb. The box has no size or shader until
 * onSizeChanged builds both from the view size. setPoint and touches clamp hue to 0..360 and
 * saturation to 0..1, while brightness from setBright is stored unchecked and only returned
 * through getHSB. Every down, move and up reports a fresh copy to the listener.
 */
package com.tuya.smart.uispecs.component.lightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rectangular colour picker: the point's x across the box is the hue (0..360) and its height from
 * the bottom is the saturation ("length", 0..1); the box's corner dot shows the centre colour.
 * reqUpdate is true when the finger lifts.
 */
public class ColorPickRectangleView extends View {

    public interface OnColorChangedListener {
        void onColorChange(float[] hsb, boolean reqUpdate, double length);
    }

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    /**
     * Brightness starts at 1, and touches never change it; only setBright does.
     */
    private final float[] mHsb = new float[]{0f, 0f, 1f};
    /**
     * A value of 0 turns the corner dot off.
     */
    private int mCenterColor;
    private OnColorChangedListener mListener;

    public ColorPickRectangleView(Context context) {
        this(context, null);
    }

    public ColorPickRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPointPaint.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels, so the ring keeps the same look on every screen density.
        mPointPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPointPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public void setCenterColor(int color) {
        mCenterColor = color;
        invalidate();
    }

    public void setPoint(float[] hsv) {
        // Values outside the box are pulled to its edges; for example hue 400 becomes 360 and sits
        // at the right edge.
        mHsb[0] = Math.max(0f, Math.min(360f, hsv[0]));
        mHsb[1] = Math.max(0f, Math.min(1f, hsv[1]));
        invalidate();
    }

    /**
     * This view never draws brightness; it only stores it and returns it.
     */
    public float[] setBright(float bright) {
        mHsb[2] = bright;
        return getHSB();
    }

    /**
     * Returns a new array on each call, so callers cannot change mHsb through it.
     */
    public float[] getHSB() {
        return new float[]{mHsb[0], mHsb[1], mHsb[2]};
    }

    public double getLengthPercent() {
        return mHsb[1];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBox.set(0, 0, w, h);
        // 13 stops at 0, 30, ..., 330 and then 360, which wraps to 0 through % 360, so the strip
        // ends on the same red it starts with.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        Shader hue = new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP);
        // Vertical overlay running from transparent white at the top to opaque white at the
        // bottom, so colours fade toward white lower down, matching saturation 1 at the top and 0
        // at the bottom.
        Shader white = new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP);
        mBoxPaint.setShader(new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp in pixels; the same value rounds the box corners, sizes both dots and places the
        // corner dot two radii in from the top-right corner.
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(mBox, radius, radius, mBoxPaint);
        if (mCenterColor != 0) {
            mCenterPaint.setColor(mCenterColor);
            canvas.drawCircle(mBox.right - 2 * radius, mBox.top + 2 * radius, radius, mCenterPaint);
        }
        // Inverse of the touch mapping: hue 180 and saturation 0.25 on a 400x200 box give x 200
        // and y 150.
        float x = mHsb[0] / 360f * mBox.width();
        float y = (1f - mHsb[1]) * mBox.height();
        canvas.drawCircle(x, y, radius, mPointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only down, move and up change the colour; cancel and every other action go to the
        // default handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the gesture while the finger is down and
            // releases it when the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        // Before layout the divisions below would be by zero, so the touch is consumed without
        // changing anything.
        if (getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        // Touches past the edges are clamped: x -20 becomes 0 (hue 0), and a y below the bottom
        // gives saturation 0.
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        mHsb[0] = x / getWidth() * 360f;
        mHsb[1] = 1f - y / getHeight();
        invalidate();
        if (mListener != null) {
            // The length argument is the same saturation that the hsb copy already holds.
            mListener.onColorChange(getHSB(), action == MotionEvent.ACTION_UP, mHsb[1]);
        }
        return true;
    }
}
