/*
 * AppCompatButton under the common kit's name; the three constructors forward to the parent
 * unchanged, so all appearance comes from the theme, style or XML attributes.
 */
package com.tuya.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The common kit's button.
 */
public class TYCommonButton extends AppCompatButton {

    public TYCommonButton(Context context) {
        super(context);
    }

    public TYCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
