/*
 * Turns dp and sp sizes into whole pixels and reads screen pixel sizes, all from the context's
 * resource display metrics.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Size conversions and screen sizes for the ui kit.
 */
public class Utils {

    public static int convertDpToPixel(Context context, float dp) {
        // applyDimension multiplies by the screen density and the result is rounded, so 16 dp at
        // density 2.75 is 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result also follows the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenDispalyWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenDispalyHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
