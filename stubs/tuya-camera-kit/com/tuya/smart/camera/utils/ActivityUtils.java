// Stand-in for the camera kit's screen helper (not served): closes the open camera screens.
package com.tuya.smart.camera.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    private static final List<WeakReference<Activity>> cameraScreens = new ArrayList<>();

    /** a camera screen that finishCamera closes */
    public static synchronized void addCamera(Activity activity) {
        cameraScreens.add(new WeakReference<>(activity));
    }

    public static synchronized void finishCamera() {
        for (WeakReference<Activity> ref : cameraScreens) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        cameraScreens.clear();
    }
}
