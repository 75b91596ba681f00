/*
 * Draws a rounded gradient track with two white thumbs and turns touches into a range
 * mLeft..mRight that always lies inside mMin..mMax. Values map linearly to x between one thumb
 * radius from each edge (xOf and valueOf), and the thumb radius is half the view height. A
 * touch-down picks a thumb and asks the parent not to intercept; each move then updates that thumb
 * and reports onRangeChanged, and up or cancel reports onRangeStop. The gradient shader is cached
 * on mTrackPaint and cleared whenever the size or style changes, so the next onDraw builds a new
 * one.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 * Seek bar with two thumbs choosing a range inside [min, max] (setRules). The track gradient
 * follows the LightSeekBarStyle (same colours as LightSingleSlideSeekBar). The thumb nearer the
 * touch moves; the left value never passes the right one.
 */
public class LightRangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(LightRangeSeekBar view, float leftValue, float rightValue);

        void onRangeStop(LightRangeSeekBar view, float leftValue, float rightValue);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private LightSeekBarStyle mCurrentStyle = LightSeekBarStyle.BRIGHT;
    private float mMin = 0f;
    private float mMax = 100f;
    private float mLeft = 0f;
    private float mRight = 100f;
    private boolean mDragLeft;
    private OnRangeChangedListener mListener;

    public LightRangeSeekBar(Context context) {
        this(context, null);
    }

    public LightRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbPaint.setColor(Color.WHITE);
        mThumbStroke.setStyle(Paint.Style.STROKE);
        mThumbStroke.setColor(Color.parseColor("#33000000"));
        mThumbStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setCurrentStyle(LightSeekBarStyle style) {
        mCurrentStyle = style;
        // Clearing the cached shader makes the next onDraw build a gradient from the new style's
        // colours.
        mTrackPaint.setShader(null);
        invalidate();
    }

    public LightSeekBarStyle getCurrentStyle() {
        return mCurrentStyle;
    }

    public void setRules(float min, float max) {
        mMin = min;
        mMax = max;
        // Re-applies the current values so they are clamped into the new bounds; for example, left
        // 20 and right 90 under setRules(30, 80) become 30 and 80.
        setValue(mLeft, mRight);
    }

    public void setValue(float left, float right) {
        // The arguments may come in either order, because the smaller one always becomes the left
        // value.
        mLeft = clamp(Math.min(left, right));
        mRight = clamp(Math.max(left, right));
        invalidate();
    }

    public float getLeftValue() {
        return mLeft;
    }

    public float getRightValue() {
        return mRight;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        float span = mMax - mMin;
        // Example: width 300 and height 40 give r 20 and a usable width of 260, so value 50 in
        // 0..100 lands at 20 + 0.5 * 260 = 150. A zero span puts every value at the left end.
        return r + (span == 0 ? 0 : (value - mMin) / span) * (getWidth() - 2 * r);
    }

    private float valueOf(float x) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // This is the inverse of xOf. When the view is no wider than its height, width is at most
        // 0 and every x maps to mMin.
        return clamp(mMin + (width <= 0 ? 0 : (x - r) / width) * (mMax - mMin));
    }

    private int[] trackColors() {
        switch (mCurrentStyle) {
            case TEMP:
                return new int[]{Color.parseColor("#FFCA5C"), Color.parseColor("#FFFFFF"), Color.parseColor("#CDECFE")};
            case COLOUR:
                return new int[]{Color.parseColor("#FF0000"), Color.parseColor("#F8CB0E"), Color.parseColor("#80FE06"),
                        Color.parseColor("#08FB2B"), Color.parseColor("#04FAFC"), Color.parseColor("#0243FC"),
                        Color.parseColor("#8700F9"), Color.parseColor("#FC00EF"), Color.parseColor("#F00A5B"),
                        Color.parseColor("#FF0000")};
            case SATURATION:
                return new int[]{Color.WHITE, Color.RED};
            case BRIGHT:
            default:
                return new int[]{Color.parseColor("#606060"), Color.parseColor("#FFFFFF")};
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built across the full view width, so a new size needs a new shader.
        mTrackPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        // Before layout the height is 0, so nothing is drawn.
        if (r <= 0) {
            return;
        }
        // The track is half the view height and is centred vertically, leaving room above and
        // below it for the larger thumbs.
        mTrack.set(0, r / 2, getWidth(), getHeight() - r / 2);
        if (mTrackPaint.getShader() == null) {
            mTrackPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, trackColors(), null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(mTrack, r / 2, r / 2, mTrackPaint);
        for (float value : new float[]{mLeft, mRight}) {
            canvas.drawCircle(xOf(value), r, r * 0.9f, mThumbPaint);
            canvas.drawCircle(xOf(value), r, r * 0.9f, mThumbStroke);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves, and a tie goes to the right thumb. The one exception is
                // when both thumbs sit on the same value and the touch is left of it: then the
                // left thumb is chosen, so the range can still grow leftwards. For example, with
                // both thumbs at 50, a touch at 30 drags the left thumb.
                mDragLeft = Math.abs(value - mLeft) < Math.abs(value - mRight)
                        || (mLeft == mRight && value < mLeft);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // A touch-down also moves the chosen thumb straight to the touch point and reports
                // onRangeChanged.
                move(value);
                if (mListener != null) {
                    mListener.onRangeChanged(this, mLeft, mRight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is applied before onRangeStop, so the listener gets the final
                // values.
                move(value);
                if (mListener != null) {
                    mListener.onRangeStop(this, mLeft, mRight);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (mDragLeft) {
            // Each thumb is clamped against the other, which keeps mLeft <= mRight: the thumbs can
            // meet but never cross.
            mLeft = Math.min(value, mRight);
        } else {
            mRight = Math.max(value, mLeft);
        }
        invalidate();
    }
}
