/*
 * AppCompatButton under the theme kit's name; its three constructors only pass their arguments to
 * the parent, so it behaves exactly as an AppCompatButton.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The theme kit's Button (a plain AppCompatButton here).
 */
public class TYButton extends androidx.appcompat.widget.AppCompatButton {

    public TYButton(Context context) {
        super(context);
    }

    public TYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
