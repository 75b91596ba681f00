// Stand-in for the camera SDK's app facts (not served): the app's name, package and version.
package com.tuya.smart.camera.utils.chaos;

import android.content.Context;
import android.content.pm.PackageManager;

public class SdkAppUtils {
    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
