// Part of the stand-in for the smart-home SDK's UI utilities (not served): colours given as text.
package com.tuya.smart.utils;

import android.graphics.Color;

public class TYColorUtils {

    /** The colour of a "#RRGGBB" / "#AARRGGBB" text, or 0 (transparent) for none or bad text. */
    public static int getColor(String color) {
        if (color == null || color.isEmpty()) {
            return 0;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
