/*
 * Reads the current configuration's orientation; a null context counts as not landscape, as does
 * any orientation other than landscape.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Display state for the ui kit.
 */
public class DisplayUtil {

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
