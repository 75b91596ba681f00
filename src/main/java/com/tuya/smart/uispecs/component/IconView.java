/*
 * Draws one of four glyphs as stroked lines scaled to the area inside the padding, so the same
 * shapes fit any size. setData picks the glyph and colour and redraws; until it is called, the
 * view draws a plus in the default colour.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small status icon drawn in one colour: a tick, a cross, a warning mark or a plus.
 */
public class IconView extends View {

    public enum IconType {
        TICK, CLOSE, WARN, ADD
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconType mType = IconType.ADD;
    private int mColor = Color.parseColor("#22242C");

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps give every line rounded ends, and they also turn the short warning segment
        // into a dot.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * type must not be null, since onDraw switches on it.
     */
    public void setData(IconType type, int color) {
        mType = type;
        mColor = color;
        invalidate();
    }

    public IconType getType() {
        return mType;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the content box inside the padding, and every point below is a fraction of it.
        // For example, at 100×100 with no padding the tick runs from (20,55) to (42,75) to
        // (80,30).
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float l = getPaddingLeft();
        float t = getPaddingTop();
        mPaint.setColor(mColor);
        // The stroke is a tenth of the shorter side, but at least 2 px: 48 px gives 4.8, and 16 px
        // gives 2.
        mPaint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 10f));
        Path p = new Path();
        switch (mType) {
            case TICK:
                p.moveTo(l + w * 0.2f, t + h * 0.55f);
                p.lineTo(l + w * 0.42f, t + h * 0.75f);
                p.lineTo(l + w * 0.8f, t + h * 0.3f);
                break;
            case CLOSE:
                p.moveTo(l + w * 0.25f, t + h * 0.25f);
                p.lineTo(l + w * 0.75f, t + h * 0.75f);
                p.moveTo(l + w * 0.75f, t + h * 0.25f);
                p.lineTo(l + w * 0.25f, t + h * 0.75f);
                break;
            case WARN:
                p.moveTo(l + w * 0.5f, t + h * 0.2f);
                p.lineTo(l + w * 0.5f, t + h * 0.6f);
                // A segment 0.02 long, which the round cap draws as a dot below the bar.
                p.moveTo(l + w * 0.5f, t + h * 0.78f);
                p.lineTo(l + w * 0.5f, t + h * 0.8f);
                break;
            // The plus is a vertical and a horizontal bar crossing at the centre.
            default:
                p.moveTo(l + w * 0.5f, t + h * 0.2f);
                p.lineTo(l + w * 0.5f, t + h * 0.8f);
                p.moveTo(l + w * 0.2f, t + h * 0.5f);
                p.lineTo(l + w * 0.8f, t + h * 0.5f);
                break;
        }
        canvas.drawPath(p, mPaint);
    }
}
