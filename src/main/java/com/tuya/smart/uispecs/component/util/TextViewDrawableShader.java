/*
 * Applies up to four drawables as a TextView's compound drawables, each one wrapped and tinted
 * with a single shared ColorStateList.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Sets a TextView's compound drawables (left, top, right, bottom), tinted with the given colours.
 */
public class TextViewDrawableShader {

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        if (textView == null || drawables == null) {
            return;
        }
        Drawable[] tinted = new Drawable[4];
        // Only the first four entries are read, and a shorter array leaves the remaining sides
        // empty.
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            Drawable d = drawables[i];
            if (d != null) {
                // mutate() keeps the tint from reaching other drawables that share this one's
                // state.
                d = DrawableCompat.wrap(d.mutate());
                if (tint != null) {
                    DrawableCompat.setTintList(d, tint);
                }
            }
            tinted[i] = d;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
