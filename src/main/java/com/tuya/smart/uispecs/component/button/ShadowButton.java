/*
 * Draws a custom button as a rounded rectangle with a blurred drop shadow and centered text,
 * without using a framework button. The constructor reads styled attributes into fields and keeps
 * raw copies of the radius and shadow sizes. init() then rebuilds every Paint from those fields.
 * onMeasure clamps the sizes to the measured bounds through resizeParam and lays out the content,
 * corner-shadow and bottom-shadow rectangles plus the text baseline that onDraw uses. Touch
 * handling dims the text while pressed and fires performClick on release, and each public setter
 * updates a field, reruns init() where a paint depends on it, and invalidates.
 */
package com.tuya.smart.uispecs.component.button;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.lighting.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ShadowButton extends View {

    // -------------------------------------------------------------------------------------

    private Paint mContentPaint;
    /**
     * The bottom-left and bottom-right paints draw the corner wedges, and the bottom paint draws
     * the straight strip; each can carry its own blur filter set in init().
     */
    private Paint mShadowBottomLeftPaint;
    private Paint mShadowBottomRightPaint;
    private Paint mShadowBottomPaint;

    private Paint mTextPaint;
    /**
     * Y coordinate of the text baseline, set in onMeasure from the font metrics and the content
     * rect's vertical center.
     */
    private float mTextBaseLine;

    // -------------------------------------------------------------------------------------

    private RectF mContentRectF = new RectF();
    /**
     * The corner rects are squares of side 2 * radius at the content's bottom corners, and the
     * arcs drawn inside them form the rounded shadow corners.
     */
    private RectF mShadowBottomLeftRectF = new RectF();
    private RectF mShadowBottomRightRectF = new RectF();
    private RectF mShadowBottomRectF = new RectF();

    // -------------------------------------------------------------------------------------

    private float mShadowRealRatio = 0.8f;

    // -------------------------------------------------------------------------------------

    @ColorInt
    private int mContentColor;
    private @ColorInt
    int mButtonTextColor;
    private String mButtonText;
    private float mButtonTextSize;
    private float mButtonTextDisableAlpha;
    private boolean mButtonEnabled;
    private int mContentRadius;
    private int mShadowSize;
    private float mShadowLeftSize;
    private float mShadowTopSize;
    private float mShadowRightSize;
    private float mShadowBottomSize;
    private String mButtonTextStyle;
    /**
     * Raw copies of the attribute values; resizeParam restores from them before clamping, so
     * repeated measures never shrink the sizes cumulatively.
     */
    private int mContentRadiusRaw;
    private float mShadowLeftSizeRaw;
    private float mShadowTopSizeRaw;
    private float mShadowRightSizeRaw;
    private float mShadowBottomSizeRaw;


    /**
     * Source-only string constants for the text style attribute; initPaint compares against them
     * with TextUtils.equals.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface TextStyle {
        String BOLD = "bold";
        String ITALIC = "italic";
        String NORMAL = "normal";
    }

    // -------------------------------------------------------------------------------------

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        TypedArray ta = resources.obtainAttributes(attrs, R.styleable.ShadowButton);
        mButtonText = ta.getString(R.styleable.ShadowButton_shadowButton_text);
        mButtonTextColor = ta.getColor(R.styleable.ShadowButton_shadowButton_textColor, ContextCompat.getColor(context, R.color.white));
        mButtonTextDisableAlpha = ta.getFloat(R.styleable.ShadowButton_shadowButton_textDisableAlpha, 0.3f);
        // setEnabled runs init() here, before the text size and shadow fields are read; the init()
        // at the end of the constructor rebuilds the paints once all attributes are in place.
        setEnabled(mButtonEnabled = ta.getBoolean(R.styleable.ShadowButton_shadowButton_enabled, true));
        mButtonTextSize = ta.getDimension(R.styleable.ShadowButton_shadowButton_textSize, getResources().getDimension(R.dimen.ts_14));
        String textStyle = ta.getString(R.styleable.ShadowButton_shadowButton_textStyle);
        // An absent or empty style falls back to normal, and any string other than bold or italic
        // also draws unstyled in initPaint.
        if (TextUtils.isEmpty(textStyle)) {
            mButtonTextStyle = TextStyle.NORMAL;
        } else {
            mButtonTextStyle = textStyle;
        }
        mContentRadius = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_radius, 0);
        mShadowSize = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowSize, 0);
        mShadowLeftSize = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowLeftSize, 0);
        mShadowTopSize = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowTopSize, 0);
        mShadowRightSize = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowRightSize, 0);
        mShadowBottomSize = ta.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowBottomSize, 0);
        mContentColor = ta.getColor(R.styleable.ShadowButton_shadowButton_backgroundColor, ContextCompat.getColor(context, R.color.primary_button_bg_color));
        ta.recycle();
        // A nonzero uniform shadowSize overrides all four per-side sizes, e.g. shadowSize 6px with
        // shadowLeftSize 10px gives 6px on every side.
        if (mShadowSize != 0) {
            mShadowLeftSize = mShadowSize;
            mShadowTopSize = mShadowSize;
            mShadowRightSize = mShadowSize;
            mShadowBottomSize = mShadowSize;
        }
        mContentRadiusRaw = mContentRadius;
        mShadowLeftSizeRaw = mShadowLeftSize;
        mShadowTopSizeRaw = mShadowTopSize;
        mShadowRightSizeRaw = mShadowRightSize;
        mShadowBottomSizeRaw = mShadowBottomSize;
        init();
    }

    private void init() {
        // 阴影效果在 硬件加速下 无效，需要先关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // initPaint recreates all paints, so the filters below go onto fresh paints, and a side
        // with size 0 keeps no blur.
        initPaint();

        if (mShadowBottomSize > 0) {
            // The blur radius is 80% of the shadow size, so a 10px bottom shadow gives an 8px
            // SOLID blur, which keeps the shape opaque inside and blurs only outward.
            BlurMaskFilter blurFilter = new BlurMaskFilter(mShadowBottomSize * mShadowRealRatio, BlurMaskFilter.Blur.SOLID);
            mShadowBottomPaint.setMaskFilter(blurFilter);
        }
        if (mShadowLeftSize > 0) {
            BlurMaskFilter blurFilter = new BlurMaskFilter(mShadowLeftSize * mShadowRealRatio, BlurMaskFilter.Blur.SOLID);
            mShadowBottomLeftPaint.setMaskFilter(blurFilter);
        }
        if (mShadowRightSize > 0) {
            BlurMaskFilter blurFilter = new BlurMaskFilter(mShadowRightSize * mShadowRealRatio, BlurMaskFilter.Blur.SOLID);
            mShadowBottomRightPaint.setMaskFilter(blurFilter);
        }
    }

    private void initPaint() {
        // 按钮内容背景
        mContentPaint = new Paint();
        mContentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mContentPaint.setAntiAlias(true);
        mContentPaint.setColor(mContentColor);
        mContentPaint.setStyle(Paint.Style.FILL);

        // 阴影Bottom效果
        mShadowBottomPaint = new Paint();
        mShadowBottomPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mShadowBottomPaint.setAntiAlias(true);
        mShadowBottomPaint.setColor(mContentColor);
        // Parses hex 80, i.e. alpha 128 of 255, so the shadow is the content color at about half
        // opacity.
        mShadowBottomPaint.setAlpha(Integer.parseInt("80", 16));
        mShadowBottomPaint.setStyle(Paint.Style.FILL);
        // The corner paints copy the bottom paint's color, alpha and style; they are separate
        // objects so that each can hold its own blur filter.
        mShadowBottomLeftPaint = new Paint(mShadowBottomPaint);
        mShadowBottomRightPaint = new Paint(mShadowBottomPaint);

        // 按钮文字
        mTextPaint = new Paint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mButtonTextColor);
        // Disabled text is drawn at mButtonTextDisableAlpha of full opacity, e.g. 0.3 gives alpha
        // 76, and the cap keeps ratios above 1 at 255.
        if (!isEnabled()) {
            int alpha = (int) (mButtonTextDisableAlpha * 255);
            mTextPaint.setAlpha(Math.min(alpha, 255));
        }
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mButtonTextSize);
        mTextPaint.setSubpixelText(true);
        if (TextUtils.equals(mButtonTextStyle, TextStyle.BOLD)) {
            mTextPaint.setFakeBoldText(true);
        } else if (TextUtils.equals(mButtonTextStyle, TextStyle.ITALIC)) {
            mTextPaint.setTextSkewX(-0.25f);
        }
    }

    /**
     * Pressing reuses the disabled alpha to dim the text as press feedback.
     */
    private void onPressDown() {
        int alpha = (int) (mButtonTextDisableAlpha * 255);
        mTextPaint.setAlpha(Math.min(alpha, 255));
        invalidate();
    }

    private void onPressUp() {
        mTextPaint.setAlpha(255);
        invalidate();
        // The click fires on any ACTION_UP of an enabled button, wherever the finger lifted.
        performClick();
    }

    /**
     * Rebuilds the sizes from the raw values and clamps them to the bounds. Example: with h = 48
     * and top and bottom shadows of 20, both clamp to 16, the content height is 48 - 16 - 16 = 16,
     * and a radius of 12 is cut to 8.
     */
    private void resizeParam(int w, int h) {
        mContentRadius = mContentRadiusRaw;
        mShadowLeftSize = mShadowLeftSizeRaw;
        mShadowTopSize = mShadowTopSizeRaw;
        mShadowRightSize = mShadowRightSizeRaw;
        mShadowBottomSize = mShadowBottomSizeRaw;
        // 上下阴影最大只能是高度的1/3
        float shadowYEndPoint = (float) h / 3;
        if (mShadowBottomSize > shadowYEndPoint) {
            mShadowBottomSize = shadowYEndPoint;
        }
        if (mShadowTopSize > shadowYEndPoint) {
            mShadowTopSize = shadowYEndPoint;
        }
        // 左右阴影最大只能是宽度的1/3
        float shadowXEndPoint = (float) w / 3;
        if (mShadowLeftSize > shadowXEndPoint) {
            mShadowLeftSize = shadowXEndPoint;
        }
        if (mShadowRightSize > shadowXEndPoint) {
            mShadowRightSize = shadowXEndPoint;
        }
        // 圆角最大为内容高度的一半
        float shadowPieceHeight = (h - mShadowTopSize - mShadowBottomSize) / 2;
        // Truncation drops the fraction, e.g. a half height of 7.6 limits the radius to 7.
        int endRadic = (int) shadowPieceHeight;
        if (mContentRadius > endRadic) {
            mContentRadius = endRadic;
        }
    }

    /**
     * The shadow pieces are drawn first so that the content rounded rect covers their inner parts
     * and only the blurred rim shows. Angles run clockwise from 3 o'clock, so the left wedge spans
     * 90 to 170 degrees (bottom toward left) and the right one spans 10 to 100 degrees; useCenter
     * makes them filled pie slices.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // content shadow bottom left
        canvas.drawArc(mShadowBottomLeftRectF, 90, 80, true, mShadowBottomLeftPaint);
        // content shadow bottom right
        canvas.drawArc(mShadowBottomRightRectF, 10, 90, true, mShadowBottomRightPaint);
        // content shadow bottom
        canvas.drawRect(mShadowBottomRectF, mShadowBottomPaint);
        // content
        canvas.drawRoundRect(mContentRectF, mContentRadius, mContentRadius, mContentPaint);
        // text
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text is drawn unconditionally; null text draws as empty.
        canvas.drawText(mButtonText == null ? "" : mButtonText, mContentRectF.centerX(), mTextBaseLine, mTextPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure resolves the size from the layout specs, so the clamps use the final
        // measured width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        resizeParam(width, height);

        // The content rect is the view minus the four shadow margins.
        mContentRectF.set(mShadowLeftSize, mShadowTopSize, width - mShadowRightSize, height - mShadowBottomSize);
        mShadowBottomLeftRectF.set(mShadowLeftSize, height - mShadowBottomSize - mContentRadius * 2, mShadowLeftSize + mContentRadius * 2, height - mShadowBottomSize);
        mShadowBottomRightRectF.set(width - mContentRadius * 2 - mShadowRightSize, height - mShadowBottomSize - mContentRadius * 2, width - mShadowRightSize, height - mShadowBottomSize);

        // With a radius, the bottom strip covers only the lowest radius-high band between the
        // corner squares; with radius 0, its top is set to the bottom shadow size instead.
        float bottomTop = mShadowBottomSize * 1;
        float bottomBottom = height - mShadowBottomSize;
        if (mContentRadius != 0) {
            bottomTop = height - mShadowBottomSize - mContentRadius;
        }

        mShadowBottomRectF.set(mContentRadius + mShadowLeftSize, bottomTop, width - mContentRadius - mShadowRightSize, bottomBottom);

        // 文字在垂直方向居中
        // 坐标系在左上角
        // baseline定的位置，和顶部的距离
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // offY places the midpoint of the font's top-to-bottom box on the content center. Example:
        // top -20 and bottom 5 give a height of 25 and offY = 12.5 - 5 = 7.5, so the baseline sits
        // 7.5px below center. This runs only during measurement, so the baseline changes only on
        // the next measure.
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        mTextBaseLine = mContentRectF.centerY() + offY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and UP return true without calling super, so the view keeps the gesture and its
        // click comes only from onPressUp; a disabled button still consumes them without effect.
        // CANCEL restores full text alpha and then falls through to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    onPressDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isEnabled()) {
                    onPressUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled()) {
                    mTextPaint.setAlpha(255);
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    // -------------------------------------------------------------------------------------

    public void setBackgroundColorRes(@ColorRes int color) {
        // Setters that change a paint's color or size rerun init() because the paints hold these
        // values; setText needs only a redraw because onDraw reads the text directly.
        mContentColor = ContextCompat.getColor(getContext(), color);
        init();
        invalidate();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mContentColor = color;
        init();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // init() rereads isEnabled(), so super.setEnabled must run first for the text alpha to
        // match the new state.
        super.setEnabled(enabled);
        mButtonEnabled = enabled;
        init();
        invalidate();
    }

    public void setText(String buttonText) {
        mButtonText = buttonText;
        invalidate();
    }

    public void setTextColor(int buttonTextColor) {
        mButtonTextColor = buttonTextColor;
        init();
        invalidate();
    }

    public void setTextDisableAlpha(float disableAlpha) {
        // Values above 1 are capped to 1, matching the 255 alpha ceiling in initPaint.
        mButtonTextDisableAlpha = Math.min(disableAlpha, 1.0f);
        init();
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The argument is taken as sp and converted to pixels with the display metrics, e.g. 14 at
        // a scale of 2.0 becomes 28px; the attribute path in the constructor reads pixels
        // directly.
        mButtonTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        init();
        invalidate();
    }
    // -------------------------------------------------------------------------------------

}
