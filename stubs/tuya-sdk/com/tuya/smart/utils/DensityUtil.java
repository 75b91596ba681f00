// Stand-in for the smart-home SDK's screen size utility (not served): dp to pixels, the screen's
// width.
package com.tuya.smart.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
