/*
 * A SwitchCompat that keeps its own copy of the listener, so that one method can change the state
 * silently and then restore the listener.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The ui kit's on/off switch.
 */
public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        // A zero style falls back to appcompat's switchStyle theme attribute.
        super(context, attrs, defStyle != 0 ? defStyle : androidx.appcompat.R.attr.switchStyle);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Shows the state at once, without the listener hearing of it. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // The super setter is used so that the stored copy survives the detach and can be put back
        // below.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        // Skips the thumb's transition so that the new position shows at once.
        jumpDrawablesToCurrentState();
        super.setOnCheckedChangeListener(listener);
    }
}
