/*
 * Holds the colour in mHsb and draws a disc whose shader is built lazily in onDraw. The shader is
 * discarded whenever the size or the touch-position listener changes, and rebuilding it switches
 * between the hue wheel and the warm-to-cool strip. A touch maps the finger's polar position back
 * to hue and saturation and stores it, then notifies the position listener first and the colour
 * listener second with a fresh copy. Brightness comes only from setBright and is never drawn or
 * changed by gestures.
 */
package com.tuya.smart.uispecs.component.lightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round colour picker. The point's angle is the hue (0 at the left edge, 180 at the right) and its
 * distance from the centre over the radius is the saturation ("length"); the centre dot shows the
 * centre colour. With an OnTouchPositionListener set it is the white-temperature disc instead
 * (warm on the left, cool on the right) and reports the touch's x across the disc (0..1).
 * reqUpdate is true when the finger lifts.
 */
public class ColorPickView extends View {

    public interface OnColorChangedListener {
        void onColorChange(float[] hsb, boolean reqUpdate, double length);
    }

    public interface OnTouchPositionListener {
        void onTouchXPosition(float xPercent, boolean reqUpdate);
    }

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Brightness starts at 1; only setBright changes it.
     */
    private final float[] mHsb = new float[]{0f, 0f, 1f};
    /**
     * A value of 0 means no centre dot is drawn.
     */
    private int mCenterColor;
    private OnColorChangedListener mColorChangedListener;
    private OnTouchPositionListener mTouchPositionListener;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPointPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mColorChangedListener = listener;
    }

    public void setOnTouchPositionListener(OnTouchPositionListener listener) {
        mTouchPositionListener = listener;
        // Dropping the shader makes the next onDraw rebuild the disc as the strip or the wheel,
        // whichever matches the new listener; a null listener brings the wheel back.
        mDiscPaint.setShader(null);
        invalidate();
    }

    public void setCenterColor(int color) {
        mCenterColor = color;
        invalidate();
    }

    /**
     * Puts the point at hsv's hue and saturation.
     */
    public void setPoint(float[] hsv) {
        // Unlike saturation, hue is not clamped here; onDraw still places the ring correctly
        // because cos and sin repeat every 360 degrees, but getHSB returns the raw value.
        mHsb[0] = hsv[0];
        mHsb[1] = Math.max(0f, Math.min(1f, hsv[1]));
        invalidate();
    }

    /**
     * Same as setPoint; the white disc's callers give hue 0 (warm side) or 180 (cool side).
     */
    public void setPointX(float[] hsv) {
        setPoint(hsv);
    }

    /**
     * Sets the brightness and returns the current hue, saturation and brightness.
     */
    public float[] setBright(float bright) {
        mHsb[2] = bright;
        return getHSB();
    }

    public float[] getHSB() {
        return new float[]{mHsb[0], mHsb[1], mHsb[2]};
    }

    public double getLengthPercent() {
        return mHsb[1];
    }

    /**
     * Half the shorter side, so the disc fits inside a non-square view; for example 300x200 gives
     * 100.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader depends on the centre and the radius, so it is thrown away here and rebuilt
        // at the next draw.
        mDiscPaint.setShader(null);
    }

    private Shader discShader(float cx, float cy, float r) {
        if (mTouchPositionListener != null) {
            // Horizontal gradient across the disc's width: the warm colour at the left edge, white
            // at the centre and the cool colour at the right edge, clamped beyond both ends.
            return new LinearGradient(cx - r, cy, cx + r, cy,
                    new int[]{Color.rgb(255, 202, 92), Color.WHITE, Color.rgb(205, 236, 254)},
                    null, Shader.TileMode.CLAMP);
        }
        // 13 stops at 0, 30, ..., 330 and then 0 again, so the sweep closes on the same red it
        // starts with.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        SweepGradient sweep = new SweepGradient(cx, cy, hues, null);
        Matrix matrix = new Matrix();
        // SweepGradient starts at the positive x axis and turns clockwise on screen; rotating it
        // by 180 degrees puts hue 0 on the left, matching the touch and drawing maths that measure
        // angles from the left edge toward the top.
        matrix.setRotate(180, cx, cy);
        sweep.setLocalMatrix(matrix);
        // Radial overlay running from opaque white at the centre to transparent at the rim, so
        // saturation grows from 0 in the middle to 1 at the edge.
        RadialGradient white = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        return new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        // Before layout the radius is 0, so drawing is skipped and no shader is built for a
        // zero-size disc.
        if (r <= 0) {
            return;
        }
        // Built once and reused until onSizeChanged or setOnTouchPositionListener clears it.
        if (mDiscPaint.getShader() == null) {
            mDiscPaint.setShader(discShader(cx, cy, r));
        }
        canvas.drawCircle(cx, cy, r, mDiscPaint);
        if (mCenterColor != 0) {
            mCenterPaint.setColor(mCenterColor);
            // The centre dot's radius is a fifth of the disc's radius, and the point ring's is a
            // twelfth.
            canvas.drawCircle(cx, cy, r / 5f, mCenterPaint);
        }
        double angle = Math.toRadians(mHsb[0]);
        float d = mHsb[1] * r;
        // Example: hue 90 and saturation 0.5 with r 100 put the ring 50 px straight above the
        // centre, because the minus signs measure from the left edge with angles turning toward
        // the top.
        canvas.drawCircle(cx - (float) Math.cos(angle) * d, cy - (float) Math.sin(angle) * d, r / 12f, mPointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel and other actions leave the colour alone and fall through to the default
        // handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the gesture until the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        float r = radius();
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // The distance is capped at the radius, so a touch outside the disc gives saturation 1 at
        // the touch's angle.
        double d = Math.min(r, Math.hypot(dx, dy));
        // Measured from the left-pointing axis: a touch left of centre gives 0, above gives 90,
        // right gives 180 (or -180), and below gives -90; the next line turns negatives into 180
        // and 270.
        float hue = (float) Math.toDegrees(Math.atan2(-dy, -dx));
        mHsb[0] = hue < 0 ? hue + 360 : hue;
        // With r 0 before layout the saturation is 0, which avoids a division by zero.
        mHsb[1] = r > 0 ? (float) (d / r) : 0f;
        invalidate();
        boolean reqUpdate = action == MotionEvent.ACTION_UP;
        if (mTouchPositionListener != null) {
            // dx past ±r is clamped; for example r 100 and dx 50 give (50 + 100) / 200 = 0.75,
            // while any dx left of -100 gives 0.
            float x = Math.max(-r, Math.min(r, dx));
            mTouchPositionListener.onTouchXPosition(r > 0 ? (x + r) / (2 * r) : 0f, reqUpdate);
        }
        if (mColorChangedListener != null) {
            // Called after the position listener, even in white-disc mode, with the saturation
            // passed a second time as length.
            mColorChangedListener.onColorChange(getHSB(), reqUpdate, mHsb[1]);
        }
        return true;
    }
}
