/*
 * Checkbox widget that keeps its parent's styling step, then installs a CheckBoxDrawable whose
 * unchecked stroke is white, with the drawable's animation turned off.
 */
package com.tuya.smart.gallery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.uispecs.component.switchview.drawable.CheckBoxDrawable;

public class CheckBoxView extends CheckBox {
    public CheckBoxView(Context context) {
        super(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Parent styling runs first, so the drawable built below is the last one this method sets
        // on the view.
        super.applyStyle(context, attrs, defStyleAttr, defStyleRes);
        CheckBoxDrawable.Builder builder = new CheckBoxDrawable.Builder(context, attrs, defStyleAttr, defStyleRes);
        builder.strokeUnCheckColor(Color.WHITE);
        CheckBoxDrawable drawable = builder.build();
        drawable.setInEditMode(isInEditMode());
        setButtonDrawable(drawable);
        // Animation is switched off on the drawable only after it has been attached to the view.
        drawable.setAnimEnable(false);
    }
}
