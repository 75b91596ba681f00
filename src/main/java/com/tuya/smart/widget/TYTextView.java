/*
 * AppCompatTextView under the theme kit's name; the constructors forward unchanged, so text,
 * styles and compat tinting come straight from AppCompatTextView.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The theme kit's TextView (a plain AppCompatTextView here).
 */
public class TYTextView extends androidx.appcompat.widget.AppCompatTextView {

    public TYTextView(Context context) {
        super(context);
    }

    public TYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
