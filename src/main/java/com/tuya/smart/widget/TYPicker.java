/*
 * Platform NumberPicker under the theme kit's name; every constructor forwards unchanged, so
 * range, values and wrapping are set through NumberPicker's own methods.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The theme kit's number wheel.
 */
public class TYPicker extends android.widget.NumberPicker {

    public TYPicker(Context context) {
        super(context);
    }

    public TYPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
