// Stand-in for the camera kit's app helper (not served): the app's context.
package com.tuya.smart.camera.utils;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

public class AppUtils {
    public static Context getContext() {
        return MicroContext.getApplication();
    }
}
