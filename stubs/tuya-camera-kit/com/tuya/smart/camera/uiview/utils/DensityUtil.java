// Stand-in for the camera kit's size helper (not served): dp to pixels, and the screen's area.
package com.tuya.smart.camera.uiview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** {width, height} of the screen in pixels */
    public static int[] getAreaSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
