/*
 * AppCompatEditText under the theme kit's name, adding only constructors that forward to the
 * parent; layouts inflate it through the two-argument one.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The theme kit's edit box.
 */
public class TYEditText extends androidx.appcompat.widget.AppCompatEditText {

    public TYEditText(Context context) {
        super(context);
    }

    public TYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
