package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: background, text and size. A width that is not positive means
 * "as wide as the text".
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable mBackground;
    private String mText;
    private int mTextColor = 0xFFFFFFFF;
    private int mTextSize = 16;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColorResource(@ColorRes int color) {
        mBackground = new ColorDrawable(ContextCompat.getColor(mContext, color));
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackground = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setText(@StringRes int text) {
        mText = mContext.getString(text);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        mTextSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    int getMeasuredWidth() {
        if (mWidth > 0) {
            return mWidth;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setTextSize(mTextSize * mContext.getResources().getDisplayMetrics().scaledDensity);
        return (int) (paint.measureText(mText == null ? "" : mText) + 32 * density);
    }
}
