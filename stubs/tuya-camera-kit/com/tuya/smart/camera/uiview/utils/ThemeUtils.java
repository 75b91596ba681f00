// Stand-in for the camera kit's theme helper (not served): a theme attribute's value.
package com.tuya.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
