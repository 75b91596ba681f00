// Stand-in for the smart-home SDK's resource utility (not served): a colour resource's value.
package com.tuya.smart.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
