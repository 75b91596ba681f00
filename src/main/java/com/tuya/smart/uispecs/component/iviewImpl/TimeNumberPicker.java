/*
 * A NumberPicker with only the three standard view constructors, so it can be inflated from layout
 * XML under its own name while behaving exactly like the platform wheel.
 */
package com.tuya.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Number wheel for picking a time amount.
 */
public class TimeNumberPicker extends NumberPicker {

    public TimeNumberPicker(Context context) {
        super(context);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
