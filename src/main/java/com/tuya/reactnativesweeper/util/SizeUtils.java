/*
 * Converts dp to screen pixels: 3 dp at density 1.5 is 4.5, and adding 0.5 before truncating makes
 * it 5.
 */
package com.tuya.reactnativesweeper.util;

import android.content.Context;

public class SizeUtils {

    /** dp to whole pixels on this screen, rounded */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
