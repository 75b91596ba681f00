/*
 * Rebuilds a colour from its red, green and blue channels with a new alpha.
 */
package com.tuya.smart.uispecs.component.util;

import android.graphics.Color;

/**
 * Colour helpers for the ui kit.
 */
public class ColorUtil {

    /**
     * The colour with its alpha set to the given fraction (0..1).
     */
    public static int getColor(int color, float alpha) {
        // Clamps first, so 1.3 gives 255 and -0.2 gives 0; 0.5 gives round(127.5) = 128. The
        // colour's own alpha is discarded.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
