// Stand-in for React Native's UI manager (not served in a usable version): dp and sp to pixels on
// this screen.
package com.facebook.react.uimanager;

import android.content.res.Resources;
import android.util.TypedValue;

public class PixelUtil {

    public static float toPixelFromDIP(double value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, Resources.getSystem().getDisplayMetrics());
    }

    public static float toPixelFromSP(double value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) value, Resources.getSystem().getDisplayMetrics());
    }
}
