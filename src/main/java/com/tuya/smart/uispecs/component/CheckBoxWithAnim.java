/*
 * Wraps the platform's check-change listener so that callbacks receive this class's type, saving
 * callers a cast.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The ui kit's check box; its listener is told the box and its new state.
 */
public class CheckBoxWithAnim extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxWithAnim buttonView, boolean isChecked);
    }

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the state; the animation flag is accepted for the callers' sake (the box does not animate).
     */
    public void setChecked(boolean checked, boolean animate) {
        // The listener fires as it does for any setChecked call, and only when the state actually
        // changes.
        setChecked(checked);
    }

    /**
     * Both overloads take an interface, so a bare null does not compile and must be cast to pick
     * one. Setting either overload replaces the listener set through the other, since both end in
     * the one platform listener.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        if (listener == null) {
            super.setOnCheckedChangeListener(null);
            return;
        }
        // Each call makes a new wrapper, which replaces the one set before.
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(CheckBoxWithAnim.this, isChecked);
            }
        });
    }


    /**
     * Whether state changes animate; the box does not animate, so the flag is accepted for the
     * callers' sake.
     */
    public void setSupportAnimate(boolean supportAnimate) {
    }
}
