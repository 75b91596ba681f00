/*
 * Adds no behaviour to the platform TimePicker: each constructor passes its arguments straight
 * through, so the view can be built in code or inflated from XML with a style attribute.
 */
package com.tuya.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * Hour/minute picker (the platform TimePicker, in spinner form).
 */
public class SETimerPicker extends TimePicker {

    public SETimerPicker(Context context) {
        super(context);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SETimerPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
