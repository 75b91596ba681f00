/*
 * Routes all three constructors into one, which calls applyStyle once with the style attribute in
 * use and 0 as the style resource. Here applyStyle does nothing.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The ui kit's check box; subclasses give it their look in applyStyle, which the constructors
 * call.
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        // Without a given attribute, appcompat's checkboxStyle theme attribute supplies the
        // defaults.
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context, attrs, defStyleAttr, 0);
    }

    /**
     * Runs inside the constructor, before a subclass's own field initialisers. An override can
     * therefore use only its arguments and this class's state.
     */
    protected void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }
}
