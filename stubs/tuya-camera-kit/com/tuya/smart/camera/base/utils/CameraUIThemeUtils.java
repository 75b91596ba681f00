// Stand-in for the camera kit's panel themes (not served): the camera panels' theme (the dark one)
// and the album theme number that goes with it (1: dark).
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.api.MicroContext;

public class CameraUIThemeUtils {
    public static int getCurrentThemeResId() {
        return MicroContext.getApplication().getResources().getIdentifier("oldCameraTheme", "style",
                MicroContext.getApplication().getPackageName());
    }

    public static int getCurrentThemeId() {
        return 1;
    }
}
