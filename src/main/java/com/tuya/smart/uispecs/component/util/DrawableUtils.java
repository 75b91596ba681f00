/*
 * One helper that tints drawables through DrawableCompat.
 */
package com.tuya.smart.uispecs.component.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers for the ui kit.
 */
public class DrawableUtils {

    /**
     * A tinted copy of the drawable (null stays null).
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate first so the tint stays off other drawables sharing its constant state, such as
        // the same resource loaded elsewhere; wrap lets DrawableCompat tint on older platforms.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
